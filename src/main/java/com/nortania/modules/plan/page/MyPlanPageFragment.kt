/*
 * Shows a page of four plan lists, one MyPlanFragment per tab, paged in a view pager whose page
 * changes restyle the tab headers. Alongside, it keeps a cached list of publishable plan types:
 * onResume clears it and refetches silently, and the publish button either opens the choice dialog
 * from that cache or, when the cache is null or empty, fetches with a loading dialog and opens the
 * choice dialog on success. setupTabs must run after the view exists, since it and refreshTabs
 * look up views through requireView.
 */
package com.nortania.modules.plan.page

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.businessbase.component.fragment.NoDestroyFragmentPageAdapter
import com.nortania.modules.home.view.BlockableTabLayout
import com.nortania.modules.home.view.BlockableViewPager
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.modules.plan.fragment.MyPlanFragment
import com.nortania.modules.plan.model.PlanPublishableMode
import com.nortania.modules.plan.model.PublishableTypeRequest
import com.nortania.modules.plan.widget.ChoicePlayDialog
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R

class MyPlanPageFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.plan_fragment_my_plan_page
    }

    /**
     * The order of these four models fixes the filter id each page receives in setupTabs (index +
     * 1), so reordering them changes which filter each tab shows.
     */
    private val tabModels: List<CommonTabModel> = listOf(
        CommonTabModel(
            "", "串关"), //1
        CommonTabModel(
            "", "单场"), //2
        CommonTabModel(
            "", "总进球"), //3
        CommonTabModel(
            "", "半全场")  //4
    )

    /**
     * Assigned once in setupTabs with the same fragment list that produced the tabs.
     */
    private var pagerAdapter: NoDestroyFragmentPageAdapter? = null

    /**
     * Inflates the red-point tab layout only the first time a tab is bound and reuses it after
     * that. A null tab is ignored, and a null model leaves the label text null.
     */
    private fun bindTabView(model: CommonTabModel?, item: TabLayout.Tab?, isSelected: Boolean) {
        if (item == null) return
        if (item.customView == null) {
            item.setCustomView(R.layout.common_layout_tab_red_point)
        }
        val adIcon: View? = item.customView?.findViewById(R.id.commonTabLabelRedPointImage)
        val tab: TextView? = item.customView?.findViewById(R.id.commonTabLabelRedPointText)
        if (tab != null) {
            // The selected tab gets black bold text and a visible icon. Every other tab gets grey
            // regular text and a hidden icon.
            if (isSelected) {
                tab.setTextColor(ColorUtils.getColorInt(R.color.c_000000))
                tab.typeface = Typeface.DEFAULT_BOLD
                adIcon?.visibility = View.VISIBLE
            } else {
                tab.setTextColor(ColorUtils.getColorInt(com.nortania.core.R.color.c_666666))
                tab.typeface = Typeface.DEFAULT
                adIcon?.visibility = View.GONE
            }
            tab.text = model?.tabName

        }

    }

    /**
     * With showLoading true, the user tapped publish, so a loading dialog is shown and the choice
     * dialog opens on success. With false, the refresh from onResume only fills planList. Errors
     * show a toast only when the business message is non-empty.
     */
    private fun loadPlans(showLoading: Boolean) {
        if (showLoading) {
            showLoadingFloatDialog()
        }
        val url = PublishableTypeRequest()
        HttpClient.getInstance().send(url, object : BusinessCallback<List<PlanPublishableMode>>() {
            override fun onSuccess(data: List<PlanPublishableMode>?) {
                dismissLoadingFloatDialog()
                // Stored even when null. The publish button treats null and empty alike and
                // fetches again.
                planList = data
                if (showLoading) {
                    showChoicePlayDialog()
                }

            }

            override fun onError(e: Exception?, businessRequestException: BusinessRequestException?) {
                dismissLoadingFloatDialog()
                businessRequestException?.msg?.let {
                    if (it.isNotEmpty()) {
                        ArenaToast.toast(businessRequestException.msg)
                    }
                }
            }

        })
    }

    /**
     * Null until loadPlans succeeds and reset on every onResume.
     */
    private var planList: List<PlanPublishableMode>? = null

    /**
     * Creates one page and one tab per tab model, binds the pager to the tab layout, then styles
     * the headers for the first page.
     */
    private fun setupTabs() {
        val fragments: MutableList<Fragment> = mutableListOf()
        tabModels.forEachIndexed { index, _ ->
            val fragment = MyPlanFragment()
            // Filter ids run from 1 to 4: index 0 gives id 1 and index 3 gives id 4.
            fragment.setFilterId(index + 1)
            fragments.add(fragment)
        }

        fragments.forEach {
            val tab: BlockableTabLayout = requireView().findViewById(R.id.myPlanTabLayout)
            tab.addTab(tab.newTab())
        }


        pagerAdapter = NoDestroyFragmentPageAdapter(childFragmentManager, fragments)
        val viewPager: BlockableViewPager = requireView().findViewById(R.id.myPlanViewPager)
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                refreshTabs(position)
            }
        })
        val tabLayout: BlockableTabLayout = requireView().findViewById(R.id.myPlanTabLayout)
        tabLayout.setupWithViewPager(viewPager)
        // ViewPager does not call onPageSelected for the page it starts on, so the first header is
        // styled here.
        refreshTabs(0)
    }

    /**
     * Restyles all four headers so that only the one at selectedPosition looks selected.
     */
    private fun refreshTabs(selectedPosition: Int) {
        tabModels.forEachIndexed { index, item ->
            val tabLayout: BlockableTabLayout = requireView().findViewById(R.id.myPlanTabLayout)
            val tab = tabLayout.getTabAt(index)
            bindTabView(item, tab, selectedPosition == index)
        }
    }

    private fun showChoicePlayDialog() {
        // This can be reached from a network callback, so the dialog is built and shown only when
        // isSafeState() allows it and a context is attached.
        if (isSafeState()) {
            // If no context is attached, the elvis return leaves the method without building a
            // dialog.
            val dialog: Dialog = ChoicePlayDialog(context ?: return, planList)
            dialog.show()
        }
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        val closeBtn: ImageView = requireView().findViewById(R.id.commonTopClose)
        closeBtn.setIntervalClickListener {
            activity?.finish()
        }
        setupTabs()
        val createBtn: TextView = requireView().findViewById(R.id.comment_publish_btn)
        createBtn.setIntervalClickListener {
            // With an empty or missing cache, the tap fetches with a loading dialog. Otherwise the
            // cached list is shown at once.
            if (planList == null || planList!!.isEmpty()) {
                loadPlans(true)
            } else {
                showChoicePlayDialog()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Because the cache is cleared before the silent reload, a tap made while that request is
        // in flight starts its own fetch instead of using stale data.
        planList = null
        loadPlans(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
