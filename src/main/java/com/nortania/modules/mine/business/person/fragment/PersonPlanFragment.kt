/*
 * Shows one person's plans in a single RecyclerView that stacks two child adapters, one for the
 * near list and one for the day-range list. setPlanArgs must run before initAfterCreate, because
 * the presenter reads uid and type only once, when it is built. The presenter reports back through
 * showNearList and showPlanList. Day lists for "10" and "30" are cached, so a later callback for
 * the same limit skips loadDayPlans.
 */
package com.nortania.modules.mine.business.person.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.view.rv.groupadapter.ChildAdapter
import com.nortania.core.view.rv.groupadapter.GroupAdapter
import com.nortania.modules.mine.business.person.contract.PersonPlanPresenter
import com.nortania.sk.R

import kotlinx.android.synthetic.main.mine_person_plan_main_view.*

/**
 * 个人主页 按方案筛选 Fragment
 */
internal class PersonPlanFragment : BaseFragment(), PersonPlanView {

    // Set only through setPlanArgs; a change after initAfterCreate does not reach the presenter.
    private var planUid: String? = null
    private var planType: Int? = null

    private var presenter: PersonPlanPresenter? = null

    // ===最近推荐方案
    private val nearAdapter = ChildAdapter()

    // ===最近几天方案
    private val dayAdapter = ChildAdapter()
    // 小组适配
    private var groupAdapter: GroupAdapter? = null

    //用于存最近10天和30天的方案列表,进行缓存
    private var limitTenList: List<Any>? = null
    // Both caches live as long as the fragment. An empty non-null list counts as cached, so that
    // limit is never requested again.
    private var limitThirtyList: List<Any>? = null

    override fun getLayoutId() = R.layout.mine_person_plan_main_view

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        groupAdapter = GroupAdapter().apply {
            addChildAdapter(nearAdapter)
            addChildAdapter(dayAdapter)
        }

        personPlanList.layoutManager = LinearLayoutManager(context)
        personPlanList.adapter = groupAdapter

        // The lambda is the presenter's hook for a day-limit choice. It reuses a cached list when
        // one exists and otherwise asks the presenter to load.
        presenter = PersonPlanPresenter(
            planUid,
            planType,
            { type ->

                // 如果已经点击过了,就使用用缓存,不要再次请求
                when {
                    "10" == type && limitTenList != null -> {

                        // A cache hit refills dayAdapter directly, and showPlanList is not called.
                        dayAdapter.setDataList(limitTenList)
                    }

                    "30" == type && limitThirtyList != null -> {

                        dayAdapter.setDataList(limitThirtyList)
                    }

                    else -> presenter?.loadDayPlans(type)
                }

            }
        ).also {
            it.view = this// 先依附视图,再请求数据
            it.loadPlans("10")// 默认选择的10天
        }

    }

    // Call this before the view is created; the values are copied into the presenter in
    // initAfterCreate.
    fun setPlanArgs(uid: String?, type: Int?) {
        planUid = uid
        planType = type
    }

    // Unlike showPlanList, a null list is not filtered out here but handed straight to
    // nearAdapter.
    override fun showNearList(near: List<Any>?) {
        nearAdapter.setDataList(near)
    }

    override fun showPlanList(limit: String, datas: List<Any>?) {
        // On null the old day list stays on screen and neither cache changes, e.g.
        // showPlanList("30", null) keeps whatever was shown before.
        datas ?: return

        // Only "10" and "30" are cached. Any other limit, such as "7", is shown but goes back
        // through loadDayPlans each time it is chosen.
        if ("10" == limit) {
            limitTenList = datas
        }
        if ("30" == limit) {
            limitThirtyList = datas
        }

        dayAdapter.setDataList(datas)
    }

    override fun onDestroyView() {
        presenter?.onDestroy()
        super.onDestroyView()
    }
}
