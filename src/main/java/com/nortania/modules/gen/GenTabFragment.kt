/*
 * Builds a top tab bar and pager from a server tab configuration. requestTabs fetches the config,
 * bindTabs turns each entry into a child page and wires the pager to the tab layout, and selectTab
 * restyles the tabs and logs a click whenever a page is selected. A sticky event can ask for a
 * specific tab. If it arrives before the config, the key is parked in jumpTab and bindTabs uses
 * it; otherwise the pager is moved directly. tabResponse is shared by all three paths and stays
 * null until the first successful bind.
 */
package com.nortania.modules.gen

import android.content.Context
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
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.resources.ColorUtils
import com.nortania.modules.businessbase.component.fragment.NoDestroyFragmentPageAdapter
import com.nortania.modules.community.page.CommunityFragment
import com.nortania.modules.gen.model.TopTabConfigRequest
import com.nortania.modules.gen.page.GenHomeFragment
import com.nortania.modules.home.business.web.HomePageWebFragment
import com.nortania.modules.home.view.BlockableTabLayout
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.modules.main.service.model.CommonTabResponse
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R
import app.analytics.EventTracker

class GenTabFragment : BaseFragment() {
    /**
     * Null until bindTabs runs; the event observer uses this to decide between deferring a jump
     * and switching pages at once.
     */
    private var tabResponse: CommonTabResponse? = null
    /**
     * Tab key requested by the event before tabs were bound; bindTabs prefers it over the server
     * default and then clears it.
     */
    private var jumpTab: String? = null
    private var pagerAdapter: NoDestroyFragmentPageAdapter? = null

    fun selectTab(position: Int) {
        // Does nothing when no config or an empty list was bound, so the single fallback page gets
        // neither styling nor a tracking event.
        tabResponse?.run {
            list?.takeIf { it.isNotEmpty() }?.run {
                // Every tab is restyled, not only the new one, so the previously selected tab
                // returns to the unselected look.
                forEachIndexed { index, model ->
                    val context = requireContext()
                    val tabLayout = view?.findViewById<TabLayout>(R.id.trainMainTabLayout)
                    styleTabView(context, model, tabLayout?.getTabAt(index), position == index)
                }
                var click = ""
                this[position].tabName?.let {
                    click = it
                }
                EventTracker.instance.trackEventByName("poster_top_tab_click", mapOf("tab" to click))
            }
        }
    }

    /**
     * Applies the selected or unselected look to the tab's custom view.
     */
    private fun styleTabView(context: Context, tabModel: CommonTabModel?, tab: TabLayout.Tab?, selected: Boolean) {
        // Sets the custom layout only once; later calls reuse it and just update size, weight,
        // color and text.
        tab?.run {
            if (customView == null) {
                setCustomView(R.layout.layout_tab_item)
            }
            customView?.run {
                findViewById<TextView>(R.id.tab_upper)?.run {
                    // Selected tabs are 22dp bold and the others 18dp regular; the color is the
                    // same either way.
                    if (selected) {
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22F)
                        setTypeface(Typeface.DEFAULT_BOLD)
                    } else {
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18F)
                        setTypeface(Typeface.DEFAULT)
                    }
                    setTextColor(ColorUtils.getColorInt(R.color.color_up_tab_text))
                    text = tabModel?.tabName
                }
                findViewById<View>(R.id.tab_divider)?.run {
                    visibility = View.GONE
                }
            }
        }
    }

    private fun addTabs(fragments: List<Fragment>) {
        val size = fragments.size
        if (view?.findViewById<BlockableTabLayout>(R.id.trainMainTabLayout) == null) {
            return
        }
        for (i in 0 until size) {
            requireView().findViewById<BlockableTabLayout>(R.id.trainMainTabLayout)
                .addTab(requireView().findViewById<BlockableTabLayout>(R.id.trainMainTabLayout).newTab())
        }
    }

    private fun bindTabs(response: CommonTabResponse?) {
        tabResponse = response
        val listFragments = ArrayList<Fragment>()
        var selectTabIndex = 0
        // A null or empty list goes to the else branch, which shows a single GenHomeFragment.
        if (tabResponse?.list?.isNullOrEmpty() == false) {
            tabResponse?.run {
                // Picks the initial index. A pending jumpTab wins over the response's default tab,
                // the index stays 0 when nothing matches, and with duplicate keys the last match
                // wins. For example, keys [jc_material, community, news] with jumpTab community
                // give index 1.
                this.list!!.forEachIndexed { index, item ->
                    if (jumpTab?.isNotEmpty() == true) {
                        if (item.tab == jumpTab) {
                            selectTabIndex = index
                        }
                    } else {
                        if (item.tab == tabResponse?.tab) {
                            selectTabIndex = index
                        }
                    }
                    // The tab key picks the page type; any key other than the two constants
                    // becomes a web page that loads the entry's jumpUrl.
                    when (item.tab) {
                        JUMP_JC_QUARTER -> {
                            val genHomeFragment = GenHomeFragment()
                            listFragments.add(genHomeFragment as Fragment)
                        }
                        JC_COMMUNITY -> {
                            val communityFragment = CommunityFragment()
                            listFragments.add(communityFragment as Fragment)
                        }
                        else -> {
                            val homePageWebFragment = HomePageWebFragment()
                            homePageWebFragment.showTab(null, item.jumpUrl, item)
                            listFragments.add(homePageWebFragment as Fragment)
                        }
                    }
                }
            }
            // Clearing it here makes later binds fall back to the server default tab.
            jumpTab = null
        } else {
            val genHomeFragment = GenHomeFragment()
            listFragments.add(genHomeFragment as Fragment)
        }
        addTabs(listFragments)
        pagerAdapter = NoDestroyFragmentPageAdapter(getChildFragmentManager(), listFragments)
        // Registered before the adapter and current item are set, so a nonzero initial page change
        // also reaches selectTab.
        requireView().findViewById<ViewPager>(R.id.trainMainViewPager).addOnPageChangeListener(
            object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    selectTab(position)
                }
            }
        )
        requireView().findViewById<ViewPager>(R.id.trainMainViewPager).setAdapter(pagerAdapter)
        requireView().findViewById<BlockableTabLayout>(R.id.trainMainTabLayout)
            .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.trainMainViewPager))
        // Called directly only for index 0, because ViewPager does not fire onPageSelected when the
        // index equals the current page, e.g. 0 on a fresh adapter.
        requireView().findViewById<ViewPager>(R.id.trainMainViewPager).setCurrentItem(selectTabIndex)
        if (selectTabIndex == 0) selectTab(selectTabIndex)
    }

    private fun requestTabs() {
        showLoadingFloatDialog()
        HttpClient.getInstance().send(TopTabConfigRequest(), object : BusinessCallback<CommonTabResponse>() {
            override fun onSuccess(response: CommonTabResponse?) {
                dismissLoadingFloatDialog()
                // The response can arrive after the view is destroyed, and binding then would fail
                // in requireView.
                if (view == null) return
                bindTabs(response)
            }

            // On error no tabs are bound and tabResponse stays null, so a later jump event is only
            // parked in jumpTab.
            override fun onError(e: Exception?, businessRequestException: BusinessRequestException?) {
                dismissLoadingFloatDialog()
            }
        })
        // Sticky, so a tab key posted before this fragment subscribed is still delivered; the
        // payload must be a String.
        LiveEventBus.get<Any>("main_event_jump_jc_child_page").observeSticky(this, Observer {
            if (it != null) {
                val jumpPage = it as String
                if (tabResponse == null) {
                    // Tabs not loaded yet: remember the requested tab for bindTabs
                    jumpTab = jumpPage
                } else {
                    tabResponse?.run {
                        list?.forEachIndexed { index, model ->
                            if (model.tab == jumpPage) {
                                // A page change reaches selectTab through the page listener.
                                val pager = requireView().findViewById<ViewPager>(R.id.trainMainViewPager)
                                if (pager.currentItem == index) selectTab(index) else pager.currentItem = index
                            }
                        }
                    }
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_train_main
    }

    override fun initAfterCreate(contentView: View, bundle: Bundle?) {
        // Sizes the spacer view to the status bar height so the tabs sit below it.
        requireView().findViewById<View>(R.id.tabFragmentStatus).apply {
            layoutParams = layoutParams.also {
                it.height = ImmersionBar.getStatusBarHeight(this@GenTabFragment)
            }
        }
        // Runs after the spacer setup, once the view exists, because the success callback and the
        // event observer look up views in it.
        requestTabs()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val JUMP_JC_QUARTER = "jc_material"
        const val JC_COMMUNITY = "community"
    }
}
