/*
 * Shows the task list of an exercise with paged loading. An all/my tab bar appears only when the
 * detail has canView "1" and userRole "0". The chosen tab is kept in tabType and passed to every
 * presenter refresh and next-page call, whose results return through onRefreshed and onMoreLoaded.
 * A request for the my tab that comes before the tabs exist waits in pendingTab until initTabs
 * builds them. A task comment event from LiveEventBus makes the matching task row fetch its
 * comments again.
 */
package com.nortania.modules.train.exercise.page

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.core.view.rv.setDefault
import com.nortania.modules.match.business.soccer.model.CommonTab
import com.nortania.modules.mine.service.UserLoginListenerAdapter
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.train.exercise.contract.ExerciseTaskPresenter
import com.nortania.modules.train.exercise.model.ExerciseDetailModel
import com.nortania.modules.train.exercise.model.SingleCommentListModel
import com.nortania.modules.train.exercise.model.WorkCommentListRequest
import com.nortania.modules.train.exercise.vh.ExerciseChatTabPresenter
import com.nortania.modules.train.exercise.vh.ExerciseTaskItemPresenter
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_exercise_task.*

/**
 * 任务列表页
 */
class ExerciseTaskFragment : BaseFragment(), ExerciseTaskView {
    private var detail: ExerciseDetailModel? = null
    private var presenter: ExerciseTaskContract.Presenter? = null
    private var listAdapter = CommonSelfRefreshAdapter()
    private var tabAdapter = CommonSelfRefreshAdapter()
    // "1" asks for all tasks and "2" for only the user's own, and myTab is kept in step with it.
    private var tabType = "1"
    private var myTab = false
    // Set to true only by initTabs. Until then selectMyTab just records pendingTab.
    private var tabsReady: Boolean? = false
    private var pendingTab: String? = null
    val tabItems = ArrayList<ExerciseChatTabPresenter>()
    // With isRefresh false or null only the detail is stored for initAfterCreate. With true the
    // presenter gets the new detail and reloads the current tab.
    fun applyDetail(data: ExerciseDetailModel?, isRefresh: Boolean? = false) {
        detail = data
        if (isRefresh == true) {
            presenter?.setDetailModel(detail)
            presenter?.refresh(tabType)
        }
    }

    fun selectMyTab() {
        if (tabsReady == true) {
            // Every tab presenter gets the same text, the id of the selected tab, here "my".
            val it = tabItems.iterator()
            while (it.hasNext()) {
                it.next().text = "my"
            }
            myTab = true
            tabType = "2"
            presenter?.refresh(tabType)
        } else {
            pendingTab = "my"
        }
    }

    private fun initTabs() {
        taskTab.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
        taskTab.setDefault()
        taskTab.setAdapter(tabAdapter)
        val tabs = java.util.ArrayList<CommonTab>().apply {
            add(CommonTab().apply {
                tab = "all"
                tabName = "全部"
            })

            add(CommonTab().apply {
                tab = "my"
                tabName = "我的"
            })
        }
        tabItems.clear()
        tabs.forEach {
            // Each tab starts with pendingTab as the selected id, or "all" if nothing is pending.
            // On a click the callback sets the clicked id on every tab, maps "my" to tabType "2"
            // and anything else to "1", then reloads.
            tabItems.add(ExerciseChatTabPresenter(it,
                pendingTab ?: "all") { tab ->
                val it = tabItems.iterator()
                while (it.hasNext()) {
                    it.next().text = tab.tab
                }
                myTab =
                    (tab.tab == "my")
                tabType = if (myTab) "2" else "1"
                presenter?.refresh(tabType)
            })
        }
        // Applies a selectMyTab call made before the tabs existed, so the first refresh from
        // initAfterCreate already asks for tabType "2".
        if (pendingTab == "my") {
            myTab = true
            tabType = "2"
        }
        tabAdapter.dataList = tabItems
        tabsReady = true
    }

    override fun onMoreLoaded(list: List<Any>?) {
        smartRefreshLayout.finishLoadMore()
        // Only a non-empty page is appended. The load-more indicator stops either way.
        if (list?.isNullOrEmpty() == false)
            listAdapter.appendList(list)
    }

    override fun onRefreshed(list: List<Any>?) {
        smartRefreshLayout.finishRefresh()
        // A refresh replaces all rows, and a null result keeps the old rows.
        list?.let {
            listAdapter.dataList = list
        }
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        presenter = ExerciseTaskPresenter()
        presenter?.setDetailModel(detail)
        presenter?.attachView(this)
        UserLoginManager.instance.bindObserver(this, object : UserLoginListenerAdapter() {
            override fun onLoginStateChanged(loggedIn: Boolean) {
                if (isViewUncreated) {
                    return
                }
                presenter?.refresh(tabType)
            }
        })

        // initTabs runs here, before autoRefresh, so a pending my-tab choice sets tabType before
        // the first request.
        taskTabLayout.visibility = if (detail?.canView == "1") {
            if (detail?.userRole == "0") {
                initTabs()
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            View.GONE
        }
        smartRecyclerList.setAdapter(listAdapter)
        smartRecyclerList.setDefault()
        smartRecyclerList.setLayoutManager(LinearLayoutManager(context))

        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.refresh(tabType)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadNextPage(tabType)
            }
        })
        smartRefreshLayout.autoRefresh()
        // The observer is bound to the view's lifecycle, so it stops with the view.
        LiveEventBus.get<Any>("task_submit_comment_success")
            .observe(
                viewLifecycleOwner,
                Observer<Any> { t ->
                    listAdapter.dataList.forEach { it ->
                        val item = it as ExerciseTaskItemPresenter
                        // Every row is cast to ExerciseTaskItemPresenter. Only a row whose task id
                        // equals the event payload is reloaded, using the payload as the request
                        // argument.
                        if (t == item.task?.id){
                            HttpClient.getInstance().send(
                                WorkCommentListRequest(t.toString()),
                                object : BusinessCallback<SingleCommentListModel>() {
                                    override fun onSuccess(t: SingleCommentListModel?) {
                                        // Null comments are dropped, and a null response passes
                                        // null to updateComments.
                                        item.updateComments(t?.list?.filterNotNull())
                                    }

                                    // A failed request leaves the row's comments as they were.
                                    override fun onError(e: Exception?, exception: BusinessRequestException?) {
                                    }
                                }
                            )
                        }

                    }
                })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_exercise_task
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
