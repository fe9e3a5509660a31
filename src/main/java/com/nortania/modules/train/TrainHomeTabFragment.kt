/*
 * Builds the training tab's top tab bar and its pager from a tab list fetched from the server.
 * initAfterCreate sizes the status bar spacer and starts loadTabConfig. A successful response
 * flows into setupTabs, which creates one page per tab model, or a single community page when the
 * list is empty, binds the tab layout to the pager and picks the start page. The response is kept
 * in tabResponse so that selectTab, which runs on page changes, can restyle every tab and report
 * the chosen tab's name.
 */
package com.nortania.modules.train

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.resources.ColorUtils
import com.nortania.modules.businessbase.component.fragment.NoDestroyFragmentPageAdapter
import com.nortania.modules.community.page.CommunityFragment
import com.nortania.modules.home.business.web.HomePageWebFragment
import com.nortania.modules.home.view.BlockableTabLayout
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.modules.main.service.model.CommonTabResponse
import com.nortania.modules.train.home.model.CommunityTopTabRequest
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R
import app.analytics.EventTracker

/**
 * 培训Tab的顶部顶级tab Fragment
 */
class TrainHomeTabFragment : BaseFragment() {

    /**
     * Adapter over the pages built in setupTabs; it is replaced each time setupTabs runs.
     */
    private var pagerAdapter: NoDestroyFragmentPageAdapter? = null
    /**
     * Last response passed to setupTabs. selectTab reads its list to style tabs by index, so
     * selectTab does nothing until the first successful load.
     */
    private var tabResponse: CommonTabResponse? = null

    /**
     * Inflates the custom tab layout only on first use, then styles the name. A selected tab gets
     * 22dip bold and any other tab 18dip regular, with the same colour in both states. The icon is
     * always hidden, and a null tab is ignored.
     */
    private fun styleTab(context: Context?, tabModel: CommonTabModel?, tab: TabLayout.Tab?, selected: Boolean) {
        if (tab == null) return
        if (tab.customView == null) tab.setCustomView(R.layout.item_train_top_tab)

        val customView: View? = tab.customView
        customView?.let {
            val tabName = it.findViewById<TextView>(R.id.tabName)
            tabName?.let { nameView ->
                if (selected) {
                    nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f)
                    nameView.typeface = Typeface.DEFAULT_BOLD
                } else {
                    nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                    nameView.typeface = Typeface.DEFAULT
                }
                nameView.setTextColor(ColorUtils.getColorInt(R.color.colorPrimary))
                nameView.text = tabModel?.tabName
            }
            val tabIconView = it.findViewById<View>(R.id.tabIconView)
            tabIconView?.visibility = View.GONE
        }
    }

    /**
     * Adds one empty tab per page to the tab layout, and does nothing if the fragment has no view.
     */
    private fun addTabs(list: MutableList<Fragment>) {
        val blockableTabLayout = view?.findViewById<BlockableTabLayout>(R.id.trainMainTabLayout)
        if (blockableTabLayout != null) {
            for (i in 0 until list.size) {
                requireView().findViewById<BlockableTabLayout>(R.id.trainMainTabLayout)
                    .addTab(requireView().findViewById<BlockableTabLayout>(R.id.trainMainTabLayout).newTab())
            }
        }
    }

    private fun setupTabs(tabResponse: CommonTabResponse?) {
        this.tabResponse = tabResponse
        val fragmentList = ArrayList<Fragment>()
        // Stays 1 (0 when there is only one page) when no model's tab equals the response's tab.
        // With duplicates the last match wins, so tabs [community, web] with tab "web" give 1.
        var pageIndex = 1
        // A null or empty list falls back to a single community page, which the clamp below turns
        // into start index 0.
        if (this.tabResponse?.list == null || this.tabResponse?.list.isNullOrEmpty()) {
            fragmentList.add(CommunityFragment())
        } else {
            for ((index, tabModel) in this.tabResponse!!.list!!.withIndex()) {
                if (tabModel.tab == this.tabResponse?.tab) {
                    pageIndex = index
                }
                // Only the value "community" gives a native community page; every other tab value
                // becomes a web page loaded from the model's jumpUrl.
                when(tabModel.tab){
                    "community" -> fragmentList.add(CommunityFragment())
                    else -> {
                        val f = HomePageWebFragment()
                        f.showTab(null, tabModel.jumpUrl, tabModel)
                        fragmentList.add(f)
                    }
                }
            }
        }

        // Keeps the start index inside the page list: with one page the size is 1, so the default
        // 1 is cut to 0.
        pageIndex = pageIndex.coerceAtMost(fragmentList.size - 1)
        addTabs(fragmentList)
        pagerAdapter = NoDestroyFragmentPageAdapter(childFragmentManager, fragmentList)
        val trainMainViewPager = requireView().findViewById<ViewPager>(R.id.trainMainViewPager)
        // Registered before the adapter is set, so later page changes, by swipe or by tab tap,
        // restyle the tabs through selectTab.
        trainMainViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(i: Int) {
                super.onPageSelected(i)
                selectTab(i)
            }
        })
        (trainMainViewPager.setAdapter(pagerAdapter))
        requireView().findViewById<BlockableTabLayout>(R.id.trainMainTabLayout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.trainMainViewPager))
        requireView().findViewById<ViewPager>(R.id.trainMainViewPager).setCurrentItem(pageIndex)
        // Moving a fresh pager to page 0 does not fire onPageSelected, because that page is
        // already current, so the start tab is styled here by hand. For the fallback single page
        // selectTab returns at once, since there is no tab list.
        if (pageIndex == 0) selectTab(pageIndex)
    }

    private fun loadTabConfig() {
        // The loading dialog is dismissed on both success and error. On error no tabs are built
        // and the pager stays empty.
        showLoadingFloatDialog()
        HttpClient.getInstance().send(CommunityTopTabRequest(), object : BusinessCallback<CommonTabResponse>() {
            override fun onError(e: Exception?, exception: BusinessRequestException?) {
                dismissLoadingFloatDialog()
            }

            override fun onSuccess(data: CommonTabResponse?) {
                dismissLoadingFloatDialog()
                // The reply can arrive after the view was destroyed, and setupTabs would then fail
                // in requireView, so the reply is dropped.
                if (view == null) return
                setupTabs(data)
            }
        })
    }

    /**
     * Restyles every tab so that only the one at position looks selected, then logs a click event
     * with that tab's name. Position must be a valid index into the tab list, which lines up one
     * for one with the pager pages.
     */
    fun selectTab(position: Int) {
        if (tabResponse == null || tabResponse!!.list.isNullOrEmpty()) return
        for ((index, tabModel) in tabResponse!!.list!!.withIndex()) {
            styleTab(requireContext(), tabModel, view?.findViewById<BlockableTabLayout>(R.id.trainMainTabLayout)?.getTabAt(index), position == index)
        }
        EventTracker.instance.trackEventByName("train_top_tab_click", mapOf("tab" to tabResponse?.list!![position].tabName.orEmpty()))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_train_home_tab
    }

    override fun initAfterCreate(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Sizes the spacer at the top of the layout to the status bar height so the tabs sit below
        // the status bar.
        val layoutParams = requireView().findViewById<View>(R.id.tabFragmentStatus).layoutParams
        layoutParams.height = ImmersionBar.getStatusBarHeight(this)
        requireView().findViewById<View>(R.id.tabFragmentStatus).layoutParams = layoutParams

        // Runs last, after the spacer is sized; the tabs appear only once the request succeeds.
        loadTabConfig()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
