/*
 * Builds a screen with a title, a back button and a sliding tab bar over a ViewPager.
 * initAfterCreate finds the views and calls loadTabModels. That method makes two fixed tab models
 * and passes them to setupTabs. setupTabs creates one MyExercisePageFragment per model and selects
 * the tab whose id matches the bound tabId.
 */
package com.nortania.modules.train.exercise.page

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
import com.nortania.modules.train.marketing.model.MarketingModularModel
import com.nortania.sk.R

class MyExerciseFragment : BaseEventParentViewPagerFragment() {

    private var viewPager: ViewPager? = null
    /**
     * Filled by setupTabs in model order, so index i matches tabNames[i] and tab i.
     */
    private val pageFragments: ArrayList<Fragment> = arrayListOf()

    @BindIntentParam(key = "tab_id")
    private var tabId: String? = null

    private var viewCache: HashMap<Int, View?>? = null

    private fun setupTabs(models: List<MarketingModularModel>?) {
        if (models.isNullOrEmpty()) {
            return
        }
        // With the ids "joinExe" and "orderDetail", a tabId of "orderDetail" gives position 1. An
        // unknown or null tabId leaves position at 0.
        val id = tabId
        var position = 0
        val tabNames = arrayOfNulls<String>(models.size)
        models.forEachIndexed { index: Int, marketingModularModel: MarketingModularModel ->
            if (marketingModularModel.tabId == id) {
                position = index
            }
            tabNames[index] = marketingModularModel.tabName
            pageFragments.add(MyExercisePageFragment(marketingModularModel.tabId))
        }
        viewPager?.adapter = MyPagerAdapter(childFragmentManager, tabNames, pageFragments)
        // Keeps every page within the retained range, so switching tabs does not rebuild a page
        // and lose its list.
        viewPager?.offscreenPageLimit = pageFragments.size
        // The tab bar is bound after the pager's adapter is set, because it reads its tabs from
        // that adapter.
        find<SlidingTabLayout>(R.id.myTabLayout)!!.setViewPager(viewPager)
        // The tab bar and the pager are both moved to the same position so that they agree.
        find<SlidingTabLayout>(R.id.myTabLayout)!!.currentTab = position
        viewPager?.currentItem = position
    }

    private fun loadTabModels() {
        val tab1 = MarketingModularModel().apply {
            tabName = "已参与的训练营"
            tabId = "joinExe"
        }
        val tab2 = MarketingModularModel().apply {
            tabName = "订单明细"
            tabId = "orderDetail"
        }
        setupTabs(arrayListOf(tab1, tab2))
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_my_exercise
    }

    /**
     * Gives the base class the pager, which is null until initAfterCreate has run.
     */
    override fun getViewPager(): ViewPager? {
        return viewPager
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        find<TextView>(R.id.myTitle)!!.text = "我的训练营"
        // Looked up directly rather than through find, so it bypasses the view cache.
        viewPager = contentView.findViewById(R.id.viewPager)
        find<ImageView>(R.id.myBack)!!.setIntervalClickListener {
            activity?.finish()
        }
        loadTabModels()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    // Looks a view of the layout up once and keeps it until the view is destroyed
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> find(id: Int): T? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var cached = cache[id]
        if (cached == null) {
            val root = view ?: return null
            cached = root.findViewById<View>(id)
            cache[id] = cached
        }
        return cached as T?
    }
}
