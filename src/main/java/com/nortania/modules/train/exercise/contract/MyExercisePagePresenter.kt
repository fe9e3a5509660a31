/*
 * Loads one of two paged lists for the user's exercise page, chosen by an action type string:
 * joined exercise camps for "joinExe" and order records for anything else. refresh and
 * loadNextPage set the shared pageNum and call loadData. loadData stores the action type, runs the
 * matching blocking request on the IO scheduler and returns to the main thread. There, buildItems
 * wraps each record in the presenter for that type. setView must come before results can be shown;
 * onDestroy clears the view and cancels the pending load.
 */
package com.nortania.modules.train.exercise.contract

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.core.resources.ColorUtils
import app.rxutil.DisposableHelper
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.train.exercise.model.ExerciseDetailModel
import com.nortania.modules.train.exercise.model.MyOrderPageModel
import com.nortania.modules.train.exercise.model.OrderDetailListRequest
import com.nortania.modules.train.exercise.model.OrderListRequest
import com.nortania.modules.train.exercise.page.MyExercisePageView
import com.nortania.modules.train.exercise.vh.ExerciseCampPresenter
import com.nortania.modules.train.exercise.vh.MyExeOrderPresenter
import com.nortania.network.client.HttpClient
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.disposables.Disposable

class MyExercisePagePresenter : BaseMvpContract.IMvpPresenter {
    /**
     * Current page, starting at 1. loadData reads it to build the request and to choose between a
     * refreshed list and an appended one.
     */
    private var pageNum: Int = 1

    private var view: MyExercisePageView? = null

    private var disposable: Disposable? = null

    /**
     * Set by each loadData call and read by buildItems to pick the item presenter type, so it
     * always matches the list requested last.
     */
    private var actionType: String? = null

    private fun buildItems(sourceList: List<Any?>?): List<Any> {
        val items: MutableList<Any> = ArrayList()
        // Only a null list on page 1 gets the placeholder; an empty first-page list produces no
        // items at all.
        if (sourceList == null && pageNum == 1) {
            items.add(EmptyViewFactory.createEmpty(true, "暂无数据～", backgroundColor = ColorUtils.getColorInt(com.nortania.core.R.color.c_transparent)))
        } else {
            if (actionType == "joinExe") {
                if (sourceList != null) {
                    for (model in sourceList) {
                        // Each record is cast to the type the joinExe request returns; any other
                        // type would throw ClassCastException.
                        items.add(ExerciseCampPresenter(model as ExerciseDetailModel, "join"))
                    }
                }
            } else {
                if (sourceList != null) {
                    for (model in sourceList) {
                        // "join" is not "joinExe", so this reloads the order list. It resets
                        // pageNum to 1 first.
                        items.add(MyExeOrderPresenter(model as MyOrderPageModel) { refresh("join") })
                    }
                }
            }
        }
        return items
    }

    private fun loadData(actionType: String?) {
        this.actionType = actionType
        // Only the latest load is kept, so a late earlier page cannot land on the new one.
        DisposableHelper.disposeSafely(disposable)
        disposable = io.reactivex.Observable.just("").map(Function<String, ValueHolder<List<Any>?>> {
            val isJoin = actionType == "joinExe"
            if (isJoin) {
                var records: List<Any>? = null
                val joinRes = HttpClient.getInstance().execute<List<ExerciseDetailModel>>(OrderListRequest(pageNum), OrderListRequest.getListType())
                // A failed or null response leaves records null, which shows the placeholder on
                // page 1 and appends nothing on later pages.
                if (joinRes != null && joinRes.isSucceed()) {
                    records = joinRes.get()
                }
                ValueHolder<List<Any>?>(records)
            } else {
                var records: List<Any>? = null
                val orderRes = HttpClient.getInstance().execute<List<MyOrderPageModel>>(OrderDetailListRequest(pageNum), OrderDetailListRequest.getListType())
                if (orderRes != null && orderRes.isSucceed()) {
                    records = orderRes.get()
                }
                ValueHolder<List<Any>?>(records)
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(Consumer<ValueHolder<List<Any>?>>
        { d ->
            view?.let {
                val models = d.value
                val listItems = buildItems(models)
                // Example: after refresh and then one loadNextPage, pageNum is 2, so the results
                // are appended with showLoadMoreData.
                if (pageNum == 1) {
                    view?.showRefreshedData(listItems)
                } else {
                    view?.showLoadMoreData(listItems)
                }
            }
        }, Consumer<Throwable>
        { _ ->
            view?.let {
                // When page 1 fails, the placeholder is shown and pageNum stays at 1.
                if (pageNum == 1) {
                    view?.showRefreshedData(buildItems(null))
                } else {
                    // the requested page failed, so step the page number back
                    pageNum--
                    view?.showLoadMoreData(null)
                }
            }
        })
    }

    fun loadNextPage(actionType: String?) {
        pageNum = pageNum + 1
        loadData(actionType)
    }

    fun setView(view: MyExercisePageView) {
        this.view = view
    }

    /**
     * Restarts from page 1 for the given list type, whereas loadNextPage advances from the current
     * page.
     */
    fun refresh(actionType: String?) {
        pageNum = 1
        loadData(actionType)
    }

    override fun onDestroy() {
        view = null
        DisposableHelper.disposeSafely(disposable)
    }
}
