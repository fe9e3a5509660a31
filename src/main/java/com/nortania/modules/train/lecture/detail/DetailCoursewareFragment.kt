/*
 * Shows a teacher's courseware as a three-column grid. When the list is empty it shows a single
 * empty-state item in a linear layout instead. The teacher id must be set before initAfterCreate,
 * which builds the presenter from it. The layout manager is chosen in showList each time data
 * arrives, not once at setup.
 */
package com.nortania.modules.train.lecture.detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.rv.itemdecoration.RvGridDecoration
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.train.lecture.presenter.CourseListPresenter
import com.nortania.sk.R
import kotlinx.android.synthetic.main.fragment_course_all.*

class DetailCoursewareFragment : BaseFragment(), CoursewareView {
    override fun getLayoutId(): Int = R.layout.fragment_course_all

    private var teacherId: String? = null
    private val adapter = CommonSelfRefreshAdapter()
    private var presenter: CourseListPresenter? = null

    fun setTeacherId(teacherId: String?) {
        this.teacherId = teacherId
    }

    override fun showList(list: List<Any>) {
        // Lists that arrive after the view is gone are dropped; without this check the synthetic
        // simple_list lookup would have no view to work on.
        if (view == null) return
        // Example: an empty list switches to a linear layout, and the adapter gets a one-element
        // list holding only the empty-state presenter with the common empty icon.
        if (list.isEmpty()) {
            simple_list.layoutManager = LinearLayoutManager(context)
            val emptyPresenter = EmptyViewFactory.createEmpty().apply {
                iconRes = R.mipmap.common_empty_icon
            }
            list.let { adapter.setDataList(listOf(emptyPresenter)) }
        } else {
            // With 3 columns, 7 items lay out as two full rows and one row holding a single item.
            simple_list.layoutManager = GridLayoutManager(context, 3)
            adapter.setDataList(list)
        }
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        // The grid decoration is added once here and stays attached whichever layout manager
        // showList picks later.
        simple_list.addItemDecoration(
            RvGridDecoration(
                DpiUtil.dp2px(15f), DpiUtil.dp2px(15f),
                DpiUtil.dp2px(10f), DpiUtil.dp2px(10f)
            )
        )
        simple_list.adapter = adapter

        presenter = CourseListPresenter(teacherId).apply {
            setView(this@DetailCoursewareFragment)
            loadCourses()
        }
    }

    override fun onDestroy() {
        presenter?.onDestroy()
        super.onDestroy()
    }
}
