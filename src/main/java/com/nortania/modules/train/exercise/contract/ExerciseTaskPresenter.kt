/*
 * Loads a paged list of exercise tasks for the current detail item, sends like submissions for
 * single tasks and reports results to an attached view. refresh and loadNextPage set the shared
 * pageNum and then call loadTasks. loadTasks runs a blocking request on the IO scheduler and hands
 * the result to buildItems on the main thread. buildItems turns each task into an item presenter
 * whose callback goes to submitExercise. Call attachView and setDetailModel before loading, since
 * the view is read when results arrive and the detail id when requests and items are built;
 * onDestroy clears the view and cancels the pending load.
 */
package com.nortania.modules.train.exercise.contract

import app.rxutil.DisposableHelper
import com.nortania.core.device.DpiUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.resources.ColorUtils
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.train.R
import com.nortania.modules.train.exercise.model.ExerciseDetailModel
import com.nortania.modules.train.exercise.model.ExerciseTaskListModel
import com.nortania.modules.train.exercise.model.ExerciseTaskModel
import com.nortania.modules.train.exercise.model.WorkListRequest
import com.nortania.modules.train.exercise.page.ExerciseTaskContract
import com.nortania.modules.train.exercise.page.ExerciseTaskView
import com.nortania.modules.train.exercise.vh.ExerciseTaskItemPresenter
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BaseResponse
import com.nortania.network.response.BusinessRequestException
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.disposables.Disposable

class ExerciseTaskPresenter : ExerciseTaskContract.Presenter {

    /**
     * Null until attachView and again after onDestroy; every callback checks it, so results that
     * arrive without a view are dropped.
     */
    private var view: ExerciseTaskView? = null
    private var disposable: Disposable? = null

    /**
     * Its id is sent with each list request and passed to every item presenter; it stays null
     * until setDetailModel runs.
     */
    private var detailModel: ExerciseDetailModel? = null

    private fun buildItems(sourceList: List<ExerciseTaskModel>?): List<Any> {
        val items: MutableList<Any> = ArrayList()
        // The placeholder is shown only for an empty first page. An empty later page yields an
        // empty list, so nothing is appended: page 3 returning no tasks gives [].
        if ((sourceList == null || sourceList.isEmpty()) && pageNum == 1) {
            val emptyColor = ColorUtils.getColorInt(com.nortania.core.R.color.c_transparent)
            val emptyHeight = DpiUtil.dp2px(120F)
            items.add(EmptyViewFactory.createEmpty(text = "暂无数据～", iconRes = R.drawable.arena_train_ic_empty_common, backgroundColor = emptyColor, topMargin = emptyHeight))
        } else if (sourceList != null) {
            for (model in sourceList) {
                // Int?.toString() turns a null isLike into the text "null" before it reaches the
                // request.
                items.add(ExerciseTaskItemPresenter(model, detailModel?.id) { workId: String?, isLike: Int? -> submitExercise(workId, isLike.toString()) })
            }
        }
        return items
    }

    override fun setDetailModel(detailModel: ExerciseDetailModel?) {
        this.detailModel = detailModel
    }

    /**
     * The page being requested, starting at 1. It is read on the IO thread when the request is
     * built and on the main thread when results are dispatched.
     */
    private var pageNum: Int = 1
    override fun refresh(id: String?) {
        pageNum = 1
        loadTasks(id)
    }

    override fun loadNextPage(id: String?) {
        pageNum = pageNum + 1
        loadTasks(id)
    }

    private fun loadTasks(id: String?) {
        // Cancels any load still running, so only the newest page's result reaches the view.
        DisposableHelper.disposeSafely(disposable)
        // Captured now so the error path can tell a failed first page from a later one.
        val requestedPage = pageNum
        disposable = io.reactivex.Observable.just("").map(Function<String, ValueHolder<ExerciseTaskListModel>> {
            var model: ExerciseTaskListModel? = null
            val httpRes: com.yanzhenjie.nohttp.rest.RestResponse<ExerciseTaskListModel>? = HttpClient.getInstance().execute(WorkListRequest(detailModel?.id, id, pageNum), ExerciseTaskListModel::class.java)
            // A failed or null response leaves the model null, which buildItems treats like an
            // empty list.
            if (httpRes != null && httpRes.isSucceed()) {
                model = httpRes.get()
            }
            ValueHolder(model)
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(Consumer<ValueHolder<ExerciseTaskListModel>>
        { d ->
            view?.let {
                val items = buildItems(d.value?.list)
                // Page 1 replaces the list; any other page appends to it.
                if (pageNum == 1) {
                    view?.onRefreshed(items)
                } else {
                    view?.onMoreLoaded(items)
                }
            }
        }, Consumer<Throwable>
        { e ->
            view?.let {
                if (requestedPage == 1) {
                    view?.onRefreshed(null)
                } else {
                    // a failed later page steps the page number back. Example: when page 3 fails,
                    // pageNum drops to 2 and onMoreLoaded(null) is called.
                    pageNum--
                    view?.onMoreLoaded(null)
                }
            }
        })
    }

    /**
     * Sends the like state for one task. A success changes nothing on screen; only failures are
     * reported, by toast.
     */
    fun submitExercise(workId: String?, isLike: String?) {
        io.reactivex.Observable.just("").map(ExerciseSubmitFunction(isLike, workId)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(Consumer<ValueHolder<com.yanzhenjie.nohttp.rest.RestResponse<BaseResponse>?>>
        { d ->
            view?.let {
                val httpRes = d.value
                val status = httpRes?.getResult()
                // A response counts as a success only when getResult() returns a status whose code
                // is 0.
                val success = httpRes != null && status != null && status.code == 0
                if (!success) {
                    val exception: Exception? = httpRes?.getException()
                    // Only business errors with a non-empty message are shown; other failed
                    // responses pass silently.
                    if (exception is BusinessRequestException) {
                        val msg = exception.msg
                        if (msg != null && msg.isNotEmpty()) {
                            ArenaToast.toast(exception.msg)
                        }
                    }
                }
            }
        }, Consumer<Throwable>
        { _ ->
            view?.let {
                // Errors thrown inside the stream, as opposed to failed responses, show a generic
                // message.
                ArenaToast.toast(R.string.arena_train_order_unknown_error)
            }
        })
    }

    override fun onDestroy() {
        view = null
        DisposableHelper.disposeSafely(disposable)
    }


    override fun attachView(view: ExerciseTaskView) {
        this.view = view
    }
}
