/*
 * Shows lecturers as a vertical list with thin dividers and acts as the view side of a
 * LectureListPresenter. On creation it wires the close button and title and sets up the
 * RecyclerView. It then creates the presenter, attaches itself and starts loading, and the
 * presenter hands rows back through showList. The presenter is told to clean up when the view is
 * destroyed.
 */
package com.nortania.modules.train.lecture

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.itemdecoration.RvMiddleItemGap
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.train.lecture.presenter.LectureListPresenter
import com.nortania.sk.R

class LectureAllFragment : BaseFragment(), LectureListView {

    private val adapter = CommonSelfRefreshAdapter()
    private var presenter: LectureListPresenter? = null

    override fun getLayoutId(): Int = R.layout.fragment_lecture_all

    override fun initAfterCreate(fragmentView: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.commonTopClose).setIntervalClickListener { activity?.finish() }
        requireView().findViewById<TextView>(R.id.commonTopCount).text = "培训讲师"

        // Adds a 0.8dp #EEEEEE gap drawn by RvMiddleItemGap with two 15dp arguments; each dp value
        // is converted to pixels first.
        requireView().findViewById<RecyclerView>(R.id.listRecycleView).addItemDecoration(
            RvMiddleItemGap(
                DpiUtil.dp2px(0.8f), false, Color.parseColor("#EEEEEE"),
                DpiUtil.dp2px(15f), DpiUtil.dp2px(15f), false
            )
        )
        requireView().findViewById<RecyclerView>(R.id.listRecycleView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.listRecycleView).adapter = adapter

        val presenter = LectureListPresenter()
        presenter.setView(this)
        presenter.loadLectures()
        // Kept so onDestroyView can reach the presenter later.
        this.presenter = presenter
    }

    override fun showList(list: List<Any>) {
        // An empty result is ignored, so the adapter keeps the rows it already shows instead of
        // being cleared.
        if (list.isEmpty()) return
        adapter.setDataList(list)
    }

    override fun onDestroyView() {
        // Called before the base class tears down the view.
        presenter?.onDestroy()
        super.onDestroyView()
    }
}
