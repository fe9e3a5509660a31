/*
 * Binds the course-list header, which shows the section count and purchase count, an optional
 * VIP-price strip, and a horizontal list of section cards built from section.details. Each card is
 * a CourseSectionPresenter kept in mTabPresenters. Clicking a card first passes the section to the
 * header presenter's onSectionClick and then writes the clicked id into the selectedSectionId of
 * every card. The inner adapter lives as long as this holder and gets a new list on each bind.
 */
package com.nortania.modules.train.course.vh

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.rv.itemdecoration.RvHorizontalPadding
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.core.view.rv.setDefault
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.sk.R

/**
 * 详情页 - 课程列表头部
 */
class CourseListTitleVh(val context: Context, parent: ViewGroup) :
    BaseVh<CourseListTitlePresenter>(context, parent, R.layout.vh_course_list_title) {
    /**
     * One adapter per holder, reused across binds; setDataList swaps in the cards built by the
     * latest bind.
     */
    private val mAdapter = CommonSelfRefreshAdapter()
    /**
     * Holds the current bind's cards so the click callback can move the selection across all of
     * them. It is cleared before rebuilding so cards from an earlier bind are not updated.
     */
    private var mTabPresenters = ArrayList<CourseSectionPresenter>()
    override fun onBind(data: CourseListTitlePresenter?, position: Int) {
        data?.itemData?.let { section ->
            containerView.findViewById<TextView>(R.id.courseListTitle).text =
                "本课程共${section.details?.size}节"
            // The purchase count is only written while no section is selected; after a selection
            // the text from the earlier bind stays.
            if (data.selectedSectionId.isNullOrEmpty()) {
                containerView.findViewById<TextView>(R.id.courseListOrder).text =
                    "${section.orderNum}人已购"
            }
            // Any canView other than 1, including null, shows the VIP price strip, and tapping the
            // strip calls onMoreClick; exactly 1 hides it.
            if (section.canView != 1) {
                containerView.findViewById<FrameLayout>(R.id.courseListVipMoneyLayout).visibility =
                    View.VISIBLE
                containerView.findViewById<TextView>(R.id.courseListVipMoney).text =
                    "VIP折扣价：${section.vip_price}百科币"
                containerView.findViewById<FrameLayout>(R.id.courseListVipMoneyLayout)
                    .setIntervalClickListener {
                        data.onMoreClick()
                    }
            } else
                containerView.findViewById<FrameLayout>(R.id.courseListVipMoneyLayout).visibility =
                    View.GONE

            // Collects the same presenters that go into mTabPresenters; this list is the one
            // handed to the adapter.
            val sectionList = mutableListOf<CourseSectionPresenter>()
            containerView.findViewById<ArenaRecyclerView>(R.id.courseList).setDefault()
            containerView.findViewById<ArenaRecyclerView>(R.id.courseList).layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            containerView.findViewById<ArenaRecyclerView>(R.id.courseList).addItemDecoration(
                RvHorizontalPadding(
                    DpiUtil.dp2px(16f),
                    DpiUtil.dp2px(10f)
                )
            )
            containerView.findViewById<ArenaRecyclerView>(R.id.courseList).adapter = mAdapter
            mTabPresenters.clear()
            // Every card starts with the first detail's id as selected, so details [a, b, c]
            // highlight a, and each rebind resets the highlight to the first section. A null
            // details list builds no cards and gives the adapter an empty list.
            section.details?.forEach { detail ->
                val sectionPresenter = CourseSectionPresenter(
                    model = detail,
                    selectedSectionId = section.details.getOrNull(0)?.id,
                    onSectionClick = { sectionModel ->
                        data.onSectionClick(sectionModel)
                        mTabPresenters.forEach { sectionPresenter ->
                            sectionPresenter.selectedSectionId = sectionModel.id
                        }
                    }
                )
                sectionList.add(sectionPresenter)
                mTabPresenters.add(sectionPresenter)
            }
            mAdapter.setDataList(sectionList)
        }
    }
}
