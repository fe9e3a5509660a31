/*
 * Hosts the training section's top tabs: the tab list comes from the server, each entry becomes
 * one fragment, and the pages are shown in a ViewPager linked to a TabLayout. loadTabs calls
 * setupTabs once the response arrives, and setupTabs stores the config in tabResponse, which the
 * jump-event observer and onTabChanged both read. A jump key that arrives before the response
 * waits in selectedTab until setupTabs builds the tabs. onTabChanged restyles every tab title and
 * logs a click event whenever a page is selected or re-selected by a jump.
 */
package com.nortania.modules.train.home

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.resources.ColorUtils
import com.nortania.modules.businessbase.component.fragment.NoDestroyFragmentPageAdapter
import com.nortania.modules.businessbase.event.BaseEventParentViewPagerFragment
import com.nortania.modules.community.page.CommunityFragment
import com.nortania.modules.home.business.web.HomePageWebFragment
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.modules.main.service.model.CommonTabResponse
import com.nortania.modules.train.exercise.ExerciseFragment
import com.nortania.modules.train.follow.LectureFollowFragment
import com.nortania.modules.train.home.model.TrainingConfigTabRequest
import com.nortania.modules.train.live.LiveListFragment
import com.nortania.modules.train.marketing.MarketingFragment
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R
import app.analytics.EventTracker
import kotlinx.android.synthetic.main.fragment_train_main.*

class TrainMainContainerFragment: BaseEventParentViewPagerFragment() {

    // Stays null until the request succeeds; the jump observer checks it to choose between storing
    // the key and switching pages at once.
    private var tabResponse: CommonTabResponse? = null
    private var pageAdapter: NoDestroyFragmentPageAdapter? = null

    // Pending jump key; when non-empty it overrides the server's default tab in setupTabs, and it
    // is cleared only when the server returned tabs.
    private var selectedTab: String? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_train_main
    }

    override fun getViewPager(): ViewPager? {
        return trainMainViewPager
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        tabFragmentStatus.run {
            val params = layoutParams
            // The status spacer is sized to the status bar height so the tabs sit below the bar.
            params.height = ImmersionBar.getStatusBarHeight(this@TrainMainContainerFragment)
            layoutParams = params
        }
        loadTabs()

        // A jump request may arrive before the tab config is loaded; it is kept until the tabs are built.
        LiveEventBus.get<Any>("main_event_jump_train_child_page").observeSticky(this, Observer<Any?> {
            // A null event is ignored; any other payload is expected to be a String tab key.
            it?: return@Observer
            val tabKey = it as String
            if (tabResponse == null) {
                selectedTab = tabKey
            } else {
                tabResponse?.list?.forEachIndexed { index, tabModel ->
                    if (tabModel.tab == tabKey) {
                        // Called directly only when the page stays the same, because the page
                        // listener fires only when the page changes. If several tabs share the
                        // key, the last one wins.
                        if ((trainMainViewPager as ViewPager).currentItem == index) {
                            onTabChanged(index)
                        } else {
                            (trainMainViewPager as ViewPager).currentItem = index
                        }
                    }
                }
            }
        })
    }

    private fun addTabs(fragments: List<Fragment>) {
        // Returns early when the synthetic view lookup yields null because the view is gone.
        trainMainTabLayout?: return
        fragments.indices.forEach {
            trainMainTabLayout.addTab(trainMainTabLayout.newTab())
        }
    }

    private fun styleTabView(tabModel: CommonTabModel?, tab: TabLayout.Tab?, check: Boolean) {
        tab ?: return
        // The custom layout is inflated once per tab and reused on later calls; a selected tab
        // gets 22dp bold text and the others get 18dp regular, all in the same colour.
        if (tab.customView == null) {
            tab.setCustomView(R.layout.layout_ceo_communite_tab_item)
        }
        tab.customView?.run {
            findViewById<TextView>(R.id.tvTitle)?.run {
                if (check) {
                    this.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22F)
                    this.typeface = Typeface.DEFAULT_BOLD
                } else {
                    this.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18F)
                    this.typeface = Typeface.DEFAULT
                }
                this.setTextColor(ColorUtils.getColorInt(R.color.color_333333))
                this.text = tabModel?.tabName

            }

            // The layout's selection indicator is always hidden, so text size and weight alone
            // mark the selected tab.
            findViewById<View>(R.id.vSelect)?.run {
                this.visibility = View.GONE
            }
        }
    }

    private fun setupTabs(config: CommonTabResponse?) {
        tabResponse = config
        val fragments = mutableListOf<Fragment>()
        // Example: tabs [marketing, live, follow] with server tab "live" and no pending jump give
        // index 1; a pending jump "follow" gives 2 instead; a key that matches nothing leaves 0.
        var selectedIndex = 0
        if (!tabResponse?.list.isNullOrEmpty()) {
            (tabResponse?.list ?: listOf()).forEachIndexed { index, it ->
                if (selectedTab != null && !selectedTab.isNullOrEmpty()) {
                    if (it.tab == selectedTab) {
                        selectedIndex = index
                    }
                } else {
                    if (it.tab == tabResponse?.tab) {
                        selectedIndex = index
                    }
                }

                // Known keys map to native fragments and any other key becomes a web page for the
                // entry's jumpUrl, so the fragment list stays aligned index by index with
                // tabResponse.list.
                when (it.tab) {
                    "follow" -> {
                        fragments.add(LectureFollowFragment())
                    }
                    "marketing" -> {
                        fragments.add(MarketingFragment())
                    }
                    "training_camp" -> {
                        fragments.add(ExerciseFragment())
                    }
                    "live" -> {
                        fragments.add(LiveListFragment())
                    }
                    "community" -> {
                        fragments.add(CommunityFragment())
                    }
                    else -> {
                        fragments.add(HomePageWebFragment().apply { showTab(null, it.jumpUrl, it) })
                    }
                }
            }
            // The pending jump is used once; later jumps go through the observer's direct path.
            selectedTab = null
        } else {
            // With no server tabs two fixed pages are shown, but the list is empty, so
            // onTabChanged styles nothing and logs no event for them.
            fragments.add(MarketingFragment())
            fragments.add(ExerciseFragment())
        }

        addTabs(fragments)
        pageAdapter = NoDestroyFragmentPageAdapter(childFragmentManager, fragments)
        // The listener is added before the adapter and current item are set, so moving to a
        // non-zero start index reaches onTabChanged.
        trainMainViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                onTabChanged(position)
            }
        })
        trainMainViewPager.adapter = pageAdapter
        trainMainTabLayout.setupWithViewPager(trainMainViewPager)
        val pageChanges = trainMainViewPager.currentItem != selectedIndex
        trainMainViewPager.currentItem = selectedIndex
        // Setting index 0 on a fresh pager fires no page change, so the first styling is done
        // here in that case.
        if (!pageChanges) onTabChanged(selectedIndex)
    }

    private fun loadTabs() {
        // The dialog is dismissed on success and on error; after an error no tabs are built and
        // tabResponse stays null, so later jump keys are only stored.
        showLoadingFloatDialog()
        val request = TrainingConfigTabRequest()
        HttpClient.getInstance().send(request, object : BusinessCallback<CommonTabResponse>() {
            override fun onError(requestException: Exception?, response: BusinessRequestException?) {
                dismissLoadingFloatDialog()
            }

            override fun onSuccess(data: CommonTabResponse?) {
                dismissLoadingFloatDialog()
                // The response can arrive after the fragment's view is destroyed, and setupTabs
                // needs the pager and tab views.
                if (view == null) return
                setupTabs(data)
            }
        })
    }

    // Called from the page listener, from setupTabs and from the jump observer; it marks only the
    // tab at position as selected and leaves all others unselected.
    fun onTabChanged(position: Int) {
        val list = tabResponse?.list ?: return
        if (list.isNullOrEmpty()) return

        (tabResponse?.list ?: listOf()).forEachIndexed { index, _ ->
            styleTabView(list.getOrNull(index), trainMainTabLayout?.getTabAt(index), position == index)
        }

        // A missing tabName is logged as an empty string.
        EventTracker.instance.trackEventByName("marketing_top_tab_click",
            mapOf("tab" to (list[position].tabName ?: "")))
    }

}
