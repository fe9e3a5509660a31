/*
 * Builds the data home screen: a segmented tab switch above a view pager, both driven by the tab
 * list held by AppDataTabManager. When that list is missing or empty, a single default football
 * tab is used instead. setupTabs sizes the switch by tab count and links switch and pager by
 * position in both directions. It also hides the switch when there is one tab and creates pages
 * only for football tabs. Each view lookup goes through a cache that onDestroyView clears.
 */
package com.nortania.modules.data.business.pages

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.nortania.core.device.DpiUtil
import com.nortania.modules.businessbase.component.fragment.NoDestroyFragmentPageAdapter
import com.nortania.modules.businessbase.event.BaseEventParentViewPagerFragment
import com.nortania.modules.data.business.NewDataMaterialFragment
import com.nortania.modules.main.service.model.AppDataTabManager
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.sk.R

// 资料首页：Tab + ViewPager 展示全部 tab
class DataMainTabFragment : BaseEventParentViewPagerFragment() {

    private var pagerAdapter: NoDestroyFragmentPageAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_data_main_tab
    }

    /**
     * Gives the parent base class the pager through the same cache; this is null before the view
     * exists.
     */
    override fun getViewPager(): ViewPager? {
        return findViewCached(R.id.dataTabViewPager)
    }

    override fun getPageName(): String {
        return "page_data_tab"
    }

    override fun getPageId(): String {
        return "数据"
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        val tabs = AppDataTabManager.instance.tabResponse?.list
        // This check covers a missing response, a missing list and an empty list alike.
        if (tabs.isNullOrEmpty()) {
            // 兜底：没有 tab 数据时使用默认的足球资料库 tab
            val model = CommonTabModel()
            model.tab = "new_football_data"
            model.tabName = "足球资料库"
            setupTabs(listOf(model))
            return
        }
        setupTabs(tabs)
    }

    private fun setupTabs(tabs: List<CommonTabModel>) {
        // There is one title per tab, in list order; a null tabName stays null in the array.
        val titles: Array<String?> = Array(tabs.size) { index -> tabs[index].tabName }

        // SegmentTabLayout 宽度按 tab 个数计算，每个 tab 84dp
        val tabLayout = findViewCached<SegmentTabLayout>(R.id.dataTabTopSwitch)
        val lp = tabLayout!!.layoutParams
        // The width grows with the tab count: three tabs give 3 × 84dp = 252dp, converted to
        // pixels.
        lp.width = DpiUtil.dp2px(84f) * tabs.size
        findViewCached<SegmentTabLayout>(R.id.dataTabTopSwitch)!!.layoutParams = lp

        findViewCached<SegmentTabLayout>(R.id.dataTabTopSwitch)!!.setTabData(titles)

        // Selecting a segment moves the pager to the same index, so titles and pages are matched
        // only by position.
        findViewCached<SegmentTabLayout>(R.id.dataTabTopSwitch)!!.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                findViewCached<ViewPager>(R.id.dataTabViewPager)!!.currentItem = position
            }

            // Tapping the segment that is already selected does nothing.
            override fun onTabReselect(position: Int) {
            }
        })

        // With one tab the switch is hidden and the pager gets a 10dp top margin instead. The cast
        // requires the pager's parent to be a LinearLayout.
        if (tabs.size == 1) {
            findViewCached<SegmentTabLayout>(R.id.dataTabTopSwitch)!!.visibility = View.GONE
            val vpLp = findViewCached<ViewPager>(R.id.dataTabViewPager)!!.layoutParams as LinearLayout.LayoutParams
            vpLp.topMargin = DpiUtil.dp2px(10f)
            findViewCached<ViewPager>(R.id.dataTabViewPager)!!.layoutParams = vpLp
        }

        val fragments = ArrayList<Fragment>()
        for (tabModel in tabs) {
            // Only tabs whose tab value is "football_data" or "new_football_data" get a page. Other values add nothing.
            when (tabModel.tab) {
                "football_data", "new_football_data" -> {
                    fragments.add(NewDataMaterialFragment())
                }
            }
        }

        // The pages are child fragments, so they are managed by this fragment's child fragment
        // manager. The adapter is kept in a field.
        pagerAdapter = NoDestroyFragmentPageAdapter(childFragmentManager, fragments)
        findViewCached<ViewPager>(R.id.dataTabViewPager)!!.adapter = pagerAdapter
        findViewCached<ViewPager>(R.id.dataTabViewPager)!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // A pager swipe updates the selected segment, the reverse of the tab listener above,
            // which keeps both in step.
            override fun onPageSelected(position: Int) {
                findViewCached<SegmentTabLayout>(R.id.dataTabTopSwitch)!!.setCurrentTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun clearExtras() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearExtras()
    }

    /**
     * This is the same caching lookup as in the other pages: a null result is stored but searched
     * again on the next call.
     */
    private fun <T : View?> findViewCached(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![id]
        if (v != null) {
            return v as T?
        }
        val view = view ?: return null
        v = view.findViewById<T>(id)
        viewCache!![id] = v
        return v
    }
}
