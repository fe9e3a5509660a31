/*
 * Shows a subscription summary and a list of week or month plans chosen by a two-tab segment
 * control. initAfterCreate wires the tabs and the recycler, then creates a MyPlanPresenter with
 * the current filterId and starts loading; the presenter calls back into showSubscribe and
 * showPlans. showPlans caches both lists and refreshList picks one by the selected tab, so
 * switching tabs redraws from the cache without a new request. onDestroyView tears the presenter
 * down.
 */
package com.nortania.modules.plan.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.rv.itemdecoration.RvMiddleItemGap
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.modules.plan.contract.MyPlanPresenter
import com.nortania.modules.plan.model.MyPlanSubscribe
import com.nortania.sk.R
import java.util.Collections

class MyPlanFragment : BaseFragment(), MyPlanView {

    private val adapter = CommonSelfRefreshAdapter()
    private var selectedTab = 0
    /**
     * Read only when the presenter is built in initAfterCreate, so setFilterId must be called
     * before then to affect the request.
     */
    private var filterId: Int? = null
    /**
     * Hold whatever the presenter last delivered, already wrapped as adapter items; both are null
     * until the first delivery and after an error.
     */
    private var weekPlans: List<*>? = null
    private var monthPlans: List<*>? = null
    private var presenter: MyPlanPresenter? = null

    override fun getLayoutId(): Int = R.layout.fragment_my_plan

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        requireView().findViewById<SegmentTabLayout>(R.id.myPlanSegment).run {
            setTabData(arrayOf("周计划", "月计划"))
            // Selecting a tab only swaps in the cached list; reselecting the current tab does
            // nothing.
            setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    selectedTab = position
                    refreshList()
                }

                override fun onTabReselect(position: Int) {}
            })
        }

        requireView().findViewById<ArenaRecyclerView>(R.id.mPlanRecycler).run {
            layoutManager = LinearLayoutManager(requireContext())
        }
        requireView().findViewById<ArenaRecyclerView>(R.id.mPlanRecycler).addItemDecoration(
            RvMiddleItemGap(DpiUtil.dp2px(0.5f), false, Color.parseColor("#e0e0e0"))
        )
        requireView().findViewById<ArenaRecyclerView>(R.id.mPlanRecycler).adapter = adapter

        // The view is attached before loadData, so the presenter's main-thread callback finds this
        // fragment.
        val presenter = MyPlanPresenter(filterId)
        presenter.attachView(this)
        presenter.loadData()
        this.presenter = presenter
    }

    override fun showSubscribe(info: MyPlanSubscribe?) {
        // A null summary leaves every field as the layout set it.
        info ?: return
        requireView().findViewById<android.widget.TextView>(R.id.allValue).run {
            // A null, empty or "0" article count shows "-" with an empty unit.
            text = if (info.articleCount.isNullOrEmpty() || info.articleCount == "0") "-" else info.articleCount
        }
        requireView().findViewById<android.widget.TextView>(R.id.allUnit).run {
            text = if (info.articleCount.isNullOrEmpty() || info.articleCount == "0") "" else "期"
        }

        requireView().findViewById<android.widget.TextView>(R.id.currentLianValue).run {
            text = if (info.redOrBlack.isNullOrEmpty()) "-" else info.redOrBlack
        }
        requireView().findViewById<android.widget.TextView>(R.id.currentLianUnit).run {
            text = if (info.redOrBlack.isNullOrEmpty()) "" else info.redOrBlackDesc
        }
        requireView().findViewById<android.widget.TextView>(R.id.currentLianValue).run {
            // Relies on the text set just above: when redOrBlack is missing the value reads "-"
            // and is colored c_F34242. A description containing "红" also gives c_F34242, and any
            // other value gets c_text_dark.
            setTextColor(
                if (info.redOrBlackDesc?.contains("红") == true)
                    this@MyPlanFragment.getResources().getColor(com.nortania.core.R.color.c_F34242)
                else if (text != "-")
                    this@MyPlanFragment.getResources().getColor(R.color.c_text_dark)
                else
                    this@MyPlanFragment.getResources().getColor(com.nortania.core.R.color.c_F34242)
            )
        }
        requireView().findViewById<android.widget.TextView>(R.id.currentLianUnit).run {
            setTextColor(
                if (info.redOrBlackDesc?.contains("红") == true)
                    this@MyPlanFragment.getResources().getColor(com.nortania.core.R.color.c_F34242)
                else
                    this@MyPlanFragment.getResources().getColor(R.color.c_text_dark)
            )
        }

        // The recent record is split around "中" into the two record fields
        if (info.recentHitDesc.isNullOrEmpty() || info.recentHitDesc == "-") {
            requireView().findViewById<android.widget.TextView>(R.id.currentRecordValue1).text = "-"
            requireView().findViewById<android.widget.TextView>(R.id.currentRecordValue2).text = "-"
        } else {
            // For example "5中3" splits into "5" and "3"; with more than one "中", split returns
            // over two parts and both fields keep their earlier text.
            if (info.recentHitDesc?.contains("中") == true) {
                val parts = info.recentHitDesc?.split("中")
                if (parts != null && parts.size == 2) {
                    requireView().findViewById<android.widget.TextView>(R.id.currentRecordValue1).text = parts[0]
                    requireView().findViewById<android.widget.TextView>(R.id.currentRecordValue2).text = parts[1]
                }
            } else {
                requireView().findViewById<android.widget.TextView>(R.id.currentRecordValue1).text = "-"
                requireView().findViewById<android.widget.TextView>(R.id.currentRecordValue2).text = "-"
            }
        }

        requireView().findViewById<android.widget.TextView>(R.id.maxLianValue).run {
            // Empty max streak counts show "-" and a blank unit, matching the other fields.
            text = if (info.maxRedNum.isNullOrEmpty()) "-" else info.maxRedNum
        }
        requireView().findViewById<android.widget.TextView>(R.id.maxLianUnit).run {
            text = if (info.maxRedNum.isNullOrEmpty()) "" else "连红"
        }
        requireView().findViewById<android.widget.TextView>(R.id.maxHeiValue).run {
            text = if (info.maxBlackNum.isNullOrEmpty()) "-" else info.maxBlackNum
        }
        requireView().findViewById<android.widget.TextView>(R.id.maxHeiUnit).run {
            text = if (info.maxBlackNum.isNullOrEmpty()) "" else "连黑"
        }
    }

    override fun showPlans(week: List<*>?, month: List<*>?) {
        weekPlans = week
        monthPlans = month
        refreshList()
    }

    // Tab 0 shows the weekly plans, any other tab the monthly ones
    private fun refreshList() {
        val target = if (selectedTab == 0) weekPlans else monthPlans
        // Before any data arrives both caches are null, so the current tab shows the empty
        // placeholder.
        if (target.isNullOrEmpty()) {
            adapter.dataList = Collections.singletonList(EmptyViewFactory.createEmpty())
        } else {
            adapter.dataList = target
        }
    }

    fun setFilterId(id: Int?) {
        filterId = id
    }

    override fun onDestroyView() {
        // Detaches this view and disposes the request so a late response is dropped instead of
        // reaching the destroyed view hierarchy.
        presenter?.onDestroy()
        super.onDestroyView()
    }
}
