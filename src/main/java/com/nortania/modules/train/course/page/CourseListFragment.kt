/*
 * Shows one course tab as a refreshable list that a CourseListPresenter fills through the
 * CoursePageView callbacks. setTabInfo must run before initAfterCreate, which reads the tab type
 * to pick the layout and passes both values to the presenter. Tab type 1 gets a linear list with
 * divider gaps, and any other value or none gets a three-column grid. Pull-to-refresh and
 * load-more both go to the presenter, whose results replace or extend the adapter's data.
 */
package com.nortania.modules.train.course.page

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortania.core.R
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.rv.itemdecoration.RvGridDecoration
import com.nortania.core.view.rv.itemdecoration.RvMiddleItemGap
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.train.course.presenter.CourseListPresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_basic_list_with_header.*
import java.util.Collections

class CourseListFragment : BaseFragment(), CoursePageView {
    /**
     * One adapter instance stays attached for the fragment's life; only its data and the layout
     * manager change.
     */
    private val adapter = CommonSelfRefreshAdapter()

    private var presenter: CourseListPresenter? = null

    private var tabId : String? = null
    private var tabType : Int? = null

    override fun showCourseList(result: List<Any?>?) {
        // The refresh animation ends before any branch, so an empty or null result still stops the
        // spinner.
        refreshLayout.finishRefresh()
        if (result == null || result.isEmpty()) {
            // For grid tabs the single empty placeholder is moved to a linear layout, so it fills
            // the width instead of one of three cells.
            if (tabType == null || tabType != 1) {
                articleList.layoutManager = LinearLayoutManager(context)
            }

            val emptyViewModel = EmptyViewFactory.createEmpty()

            adapter.setDataList(Collections.singletonList(emptyViewModel))
            return
        }

        // Only a grid tab that is not already on a grid, such as after an empty result, gets a new
        // GridLayoutManager.
        if ((tabType == null || tabType != 1) && articleList.layoutManager !is GridLayoutManager) {
            articleList.layoutManager = GridLayoutManager(context, 3)
        }

        adapter.setDataList(result)
    }

    fun setTabInfo(tabId: String?, tabType: Int) {
        this.tabId = tabId
        this.tabType = tabType
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        if (tabType == null || tabType != 1) {
            articleList.layoutManager = GridLayoutManager(context, 3)

            articleList.addItemDecoration(RvGridDecoration(DpiUtil.dp2px(15f), DpiUtil.dp2px(15f),
                DpiUtil.dp2px(10f), DpiUtil.dp2px(10f)))
        } else {
            articleList.layoutManager = LinearLayoutManager(context)

            articleList.addItemDecoration(
                RvMiddleItemGap(
                    DpiUtil.dp2px(0.8f),
                    false,
                    ColorUtils.getColorInt(R.color.c_EEEEEE),
                    DpiUtil.dp2px(15f),
                    DpiUtil.dp2px(15f),
                    true)
            )
        }


        articleList.adapter = adapter

        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadCourses(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.loadCourses(true)
            }
        })

        // The presenter is created after the listener is set, and until it is stored the
        // listener's null-safe calls do nothing. The first load is a refresh.
        val presenter = CourseListPresenter(tabId, tabType).also { it.attachView(this@CourseListFragment) }
        presenter.loadCourses(true)
        this.presenter = presenter
    }

    override fun appendCourseList(result: List<Any?>?) {
        refreshLayout.finishLoadMore()
        // An empty or null page leaves the current list as it is and only ends the load-more
        // animation.
        if (result == null || result.isEmpty()) {
           return
        }

        // The layout manager is restored when an earlier empty result may have switched a grid
        // tab to linear.
        if (tabType == null || tabType != 1) {
            if (articleList.layoutManager !is GridLayoutManager) {
                articleList.layoutManager = GridLayoutManager(context, 3)
            }
        } else if (articleList.layoutManager !is LinearLayoutManager) {
            articleList.layoutManager = LinearLayoutManager(context)
        }

        adapter.appendList(result)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_basic_list_with_header
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
