/*
 * Builds a top tab bar over a ViewPager from a tab configuration fetched from the server. On
 * creation it sizes a status bar spacer, then requests the configuration while a loading dialog
 * shows. On success, applyTabConfig creates one page for each entry: a HomePosterFragment for the
 * "poster" tab and a HomePageWebFragment for any other. It creates a single poster page when the
 * list is missing or empty. Page changes call selectTab, which restyles every tab and sends an
 * analytics event. tabResponse is stored first so that selectTab has the list to read.
 */
package com.nortania.modules.home.business.maintab.tabposter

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
import com.nortania.modules.home.business.maintab.tabposter.model.PosterTabRequest
import com.nortania.modules.home.business.web.HomePageWebFragment
import com.nortania.modules.home.view.BlockableTabLayout
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.modules.main.service.model.CommonTabResponse
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R
import app.analytics.EventTracker

class PosterTabFragment : BaseFragment() {
    /**
     * Null until the tab config request succeeds and applyTabConfig builds it.
     */
    private var pageAdapter: NoDestroyFragmentPageAdapter? = null

    /**
     * Last config received; selectTab does nothing while it is null.
     */
    private var tabResponse: CommonTabResponse? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_poster
    }

    override fun initAfterCreate(view: View, savedInstanceState: Bundle?) {
        // 设置状态栏高度
        val layoutParamsStatusBar =
            requireView().findViewById<View>(R.id.tabFragmentStatus).layoutParams
        // Gives the spacer the system status bar height so the tabs sit below the status bar.
        layoutParamsStatusBar.height = ImmersionBar.getStatusBarHeight(this@PosterTabFragment)
        requireView().findViewById<View>(R.id.tabFragmentStatus).layoutParams =
            layoutParamsStatusBar
        loadTabConfig()
    }

    private fun loadTabConfig() {
        showLoadingFloatDialog()
        HttpClient.getInstance().send(
            PosterTabRequest(),
            object : BusinessCallback<CommonTabResponse>() {
                override fun onError(
                    originalError: Exception?,
                    businessError: BusinessRequestException?,
                ) {
                    // On error only the dialog is dismissed; no pages or tabs are built.
                    dismissLoadingFloatDialog()
                }

                override fun onSuccess(response: CommonTabResponse?) {
                    dismissLoadingFloatDialog()
                    applyTabConfig(response)
                }
            })
    }

    private fun applyTabConfig(response: CommonTabResponse?) {
        this.tabResponse = response
        val webFragments: MutableList<Fragment?> = java.util.ArrayList<Fragment?>()
        // 未匹配到默认tab时选中第二个
        var defTabIndex = 1
        tabResponse?.list?.takeIf { it.isNotEmpty() }?.let { list ->
            for ((i, tabConfig) in list.withIndex()) {
                // A later match overwrites an earlier one, so the last entry whose tab equals the
                // response's tab wins.
                if (tabConfig.tab == tabResponse?.tab) {
                    defTabIndex = i
                }
                if (tabConfig.tab == "poster") {
                    webFragments.add(HomePosterFragment())
                } else {
                    val webFragment = HomePageWebFragment()
                    webFragment.showTab(null, tabConfig.jumpUrl, tabConfig)
                    webFragments.add(webFragment) //其余网页tab均用WebFragment加载
                }
            }
            // Keeps the default in range: with one entry and no match, defTabIndex goes from 1 to
            // 0.
            defTabIndex = defTabIndex.coerceAtMost(list.size - 1)
        } ?: run {
            webFragments.add(HomePosterFragment()) //无配置时fallback
        }
        addTabs(webFragments)
        val fragmentManager = childFragmentManager
        // Pages keep the config list order, so a page position is also an index into
        // tabResponse.list, which selectTab relies on.
        pageAdapter = NoDestroyFragmentPageAdapter(fragmentManager, webFragments.filterNotNull())
        // The listener is added before the adapter and current item are set, so setting a nonzero
        // currentItem fires onPageSelected and styles the tabs.
        requireView().findViewById<ViewPager>(R.id.trainMainViewPager)
            .addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    selectTab(position)
                }
            })
        requireView().findViewById<ViewPager>(R.id.trainMainViewPager).adapter = pageAdapter
        // Links the tab layout to the pager, so tapping a tab switches pages and swiping moves the
        // tab selection.
        requireView().findViewById<BlockableTabLayout>(R.id.trainMainTabLayout)
            .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.trainMainViewPager))
        requireView().findViewById<ViewPager>(R.id.trainMainViewPager).currentItem = defTabIndex
        // Called directly only for index 0, because ViewPager does not fire onPageSelected when the
        // index equals the current page, e.g. 0 on a fresh adapter.
        if (defTabIndex == 0) selectTab(defTabIndex)
    }

    /**
     * Adds one empty tab for each page, and does nothing when the fragment has no view.
     */
    private fun addTabs(tabFragments: MutableList<Fragment?>) {
        val mainTabLayout =
            view?.findViewById<BlockableTabLayout>(R.id.trainMainTabLayout)
                ?: return
        for (i in tabFragments.indices) {
            mainTabLayout.addTab(mainTabLayout.newTab())
        }
    }

    /**
     * Styles the tab at index as selected and all others as unselected, then logs that tab's name.
     * index must be a valid position in tabResponse.list, because list[index] is read without a
     * bounds check. With a null or empty list nothing happens.
     */
    fun selectTab(index: Int) {
        tabResponse ?: return
        tabResponse?.list?.takeIf { it.isNotEmpty() }?.let { list ->
            for ((i, tabConfig) in list.withIndex()) {
                updateTabView(
                    requireContext(),
                    tabConfig,
                    view?.findViewById<BlockableTabLayout>(R.id.trainMainTabLayout)?.getTabAt(i),
                    index == i
                )
            }
            EventTracker.instance.trackEventByName(
                "poster_top_tab_click",
                mapOf("tab" to list[index].tabName.orEmpty())
            )
        }
    }

    /**
     * Selected tabs get 22dp bold text and other tabs get 18dp regular text, all in one colour.
     * The header line view is always hidden, and a null tab is ignored.
     */
    private fun updateTabView(
        context: Context?,
        tabConfig: CommonTabModel?,
        tab: TabLayout.Tab?,
        isCheck: Boolean,
    ) {
        tab ?: return
        // The item layout is inflated once per tab; later calls reuse it and only change its
        // styling.
        if (tab.customView == null) {
            tab.setCustomView(R.layout.common_main_tab_item)
        }
        val view = tab.customView
        view?.findViewById<TextView>(R.id.tab_item_text_view)?.let { textView ->
            if (isCheck) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f)
                textView.setTypeface(Typeface.DEFAULT_BOLD) //需要加粗的地方加这句代码
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                textView.setTypeface(Typeface.DEFAULT) //去掉加粗
            }
            textView.setTextColor(ColorUtils.getColorInt(R.color.color_334B5C))
            textView.setText(tabConfig?.tabName)
        }
        view?.findViewById<View>(R.id.tab_header_item_view)?.let { textLine ->
            textLine.setVisibility(View.GONE)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
