/*
 * Fetches the tab list with TabListRequest and, if the fragment is still attached, builds one
 * ModularDetailPageFragment per tab inside a ViewPager linked to a SlidingTabLayout. The tab whose
 * tabId equals the "tab_id" extra is selected first and named in the title, and the title then
 * follows each page change.
 */
package com.nortania.modules.train.marketing.page

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.nortania.core.component.intentparam.BindIntentParam
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.businessbase.event.BaseEventParentViewPagerFragment
import com.nortania.modules.match.business.soccer.manager.MyPagerAdapter
import com.nortania.modules.train.marketing.model.MarketingModularListModel
import com.nortania.modules.train.marketing.model.MarketingModularModel
import com.nortania.modules.train.marketing.model.TabListRequest
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R

class ModularDetailFragment : BaseEventParentViewPagerFragment() {

    private var viewPager: ViewPager? = null

    /**
     * Kept so the page listener can read tab names by position.
     */
    private var tabs: List<MarketingModularModel>? = null

    @BindIntentParam(key = "tab_id")
    private var tabId: String? = null

    /**
     * Filled in tab order, so its indices match titleNames and tabs.
     */
    private val pages = arrayListOf<Fragment>()

    override fun getViewPager(): ViewPager? = viewPager

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        viewPager = contentView.findViewById(R.id.modularViewPager)
        requireView().findViewById<ImageView>(R.id.modularBack).setIntervalClickListener {
            activity?.finish()
        }
        loadTabs()
    }

    /**
     * A null or empty list returns early and leaves the pager without an adapter.
     */
    private fun setupTabs(tabList: List<MarketingModularModel>?) {
        if (null == tabList || tabList.isEmpty()) {
            return
        }
        tabs = tabList
        // Stays 0 when no tab matches, and the last match wins if several do. Example: for tabs A,
        // B, C with tabId equal to B's id, it becomes 1.
        var currIndex = 0
        val titleNames = arrayOfNulls<String>(tabList.size)
        for (index in tabList.indices) {
            val tab = tabList[index]
            if (tab.tabId == tabId) {
                requireView().findViewById<TextView>(R.id.modularTitle).text = tab.tabName
                currIndex = index
            }
            titleNames[index] = tab.tabName
            pages.add(ModularDetailPageFragment(tab.tabId))
        }
        requireView().findViewById<TextView>(R.id.modularTitle).text = tabList[currIndex].tabName
        viewPager?.adapter = MyPagerAdapter(childFragmentManager, titleNames, pages)
        viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                requireView().findViewById<TextView>(R.id.modularTitle).text = tabs?.getOrNull(position)?.tabName
            }
        })
        // Keeps every page in memory, so all tab fragments are created up front instead of as the
        // user swipes.
        viewPager?.offscreenPageLimit = pages.size
        val tabLayout = requireView().findViewById<SlidingTabLayout>(R.id.modularTabLayout)
        tabLayout.setViewPager(viewPager)
        // The tab strip and the pager are both set to the chosen index.
        tabLayout.currentTab = currIndex
        viewPager?.currentItem = currIndex
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_modular_detail
    }

    private fun loadTabs() {
        val request = TabListRequest()
        HttpClient.getInstance().send(request, object : BusinessCallback<MarketingModularListModel>() {
            override fun onSuccess(response: MarketingModularListModel?) {
                // The callback can arrive after the fragment is detached or its view is gone, and
                // setupTabs calls requireView, which throws in that case.
                if (!isAdded || view == null) {
                    return
                }
                setupTabs(response?.list)
            }

            override fun onError(error: Exception?, exception: BusinessRequestException?) {
            }
        })
    }
}
