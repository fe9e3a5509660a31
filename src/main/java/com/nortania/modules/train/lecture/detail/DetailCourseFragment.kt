/*
 * Shows a teacher's courses in a vertical RecyclerView with dividers between rows. The teacher id
 * has to be set through setTeacherId before initAfterCreate runs, because the presenter is built
 * from it there. The fragment hands itself to the presenter as its CourseView. showList then
 * replaces the adapter's data, and onDestroy passes the teardown on to the presenter.
 */
package com.nortania.modules.train.lecture.detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.rv.itemdecoration.RvMiddleItemGap
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.train.lecture.presenter.CourseDetailPresenter
import com.nortania.sk.R
import kotlinx.android.synthetic.main.fragment_course_all.*

class DetailCourseFragment : BaseFragment(), CourseView {
    override fun getLayoutId(): Int = R.layout.fragment_course_all

    private var teacherId: String? = null
    private val adapter = CommonSelfRefreshAdapter()
    private var presenter: CourseDetailPresenter? = null

    // Only a call made before initAfterCreate takes effect, since the presenter is built with the
    // value held at that moment.
    fun setTeacherId(teacherId: String?) {
        this.teacherId = teacherId
    }

    override fun showList(list: List<Any>) {
        adapter.setDataList(list)
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        simple_list.layoutManager = LinearLayoutManager(context)
        simple_list.addItemDecoration(
            RvMiddleItemGap(
                DpiUtil.dp2px(0.8f), false,
                ColorUtils.getColorInt(com.nortania.core.R.color.c_EEEEEE), DpiUtil.dp2px(15f), DpiUtil.dp2px(15f), true
            )
        )
        simple_list.adapter = adapter

        // setView comes before loadCourseDetail so the presenter already holds its view when
        // loading starts.
        presenter = CourseDetailPresenter(teacherId).apply {
            setView(this@DetailCourseFragment)
            loadCourseDetail()
        }
    }

    override fun onDestroy() {
        // The presenter is torn down before the fragment's own onDestroy runs.
        presenter?.onDestroy()
        super.onDestroy()
    }
}
