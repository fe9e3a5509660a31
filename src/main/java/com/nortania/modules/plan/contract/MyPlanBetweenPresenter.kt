/*
 * Loads the plan entries for one planId between startDate and endDate and pushes them to an
 * attached PlanListView. loadData runs the PeriodPlanRequest on the io scheduler, then on the main
 * thread hands the view the top texts and the wrapped entries. It puts in an empty placeholder
 * when there are no entries and a reload placeholder when the chain errors. attachView has to come
 * before the result arrives, because a null pageView drops it, and onDestroy detaches the view and
 * disposes the running request.
 */
package com.nortania.modules.plan.contract

import app.rxutil.DisposableHelper
import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.plan.model.MyPlanBetweenItem
import com.nortania.modules.plan.model.MyPlanBetweenResp
import com.nortania.modules.plan.model.PeriodPlanRequest
import com.nortania.modules.plan.page.PlanListView
import com.nortania.modules.plan.vh.MyPlanDetailPresenter
import com.nortania.network.client.HttpClient
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.disposables.Disposable
import java.util.Collections

class MyPlanBetweenPresenter(
    val planId: Int?, 
    val startDate: String?, 
    val endDate: String?
) : BaseMvpContract.IMvpPresenter {

    private var pageView: PlanListView? = null
    private var disposable: Disposable? = null

    /**
     * Wraps each entry in a MyPlanDetailPresenter; a null list yields an empty list, never null,
     * so callers only need to test for emptiness.
     */
    private fun wrapBetweenItems(list: List<MyPlanBetweenItem>?): List<Any> {
        val result = arrayListOf<Any>()
        if (list != null) {
            for (item in list) {
                result.add(MyPlanDetailPresenter(item))
            }
        }
        return result
    }

    fun loadData() {
        // The emitted string is ignored and only starts the chain, so the blocking request runs
        // inside map on the io thread; any exception thrown there reaches the error consumer
        // instead.
        disposable = Observable.just("")
            .map(object : Function<String, ValueHolder<MyPlanBetweenResp>> {
                override fun apply(t: String): ValueHolder<MyPlanBetweenResp> {
                    val request = PeriodPlanRequest(planId, startDate, endDate)
                    val response = HttpClient.getInstance().execute(request, MyPlanBetweenResp::class.java)
                    var data: MyPlanBetweenResp? = null
                    // A null response, or one that fails isSucceed(), becomes a holder with a null
                    // value rather than an error, so the success path sees empty data.
                    if (response != null && response.isSucceed()) {
                        data = response.get()
                    }
                    return ValueHolder(data)
                }
            })
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ValueHolder<MyPlanBetweenResp>> {
                override fun accept(holder: ValueHolder<MyPlanBetweenResp>) {
                    pageView?.run {
                        showPlanTexts(holder.value?.listTop)
                        val items = wrapBetweenItems(holder.value?.list)
                        // An empty result, including a missing or failed response body, shows a
                        // single empty-state item rather than a blank list.
                        if (items.isNullOrEmpty()) {
                            showPlanItems(Collections.singletonList(EmptyViewFactory.createEmpty()))
                        } else {
                            showPlanItems(items)
                        }
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(error: Throwable) {
                    pageView?.run {
                        showPlanTexts(null)
                        // Errors clear the texts and show a reload item, which is distinct from
                        // the empty item used for a successful but empty reply.
                        showPlanItems(Collections.singletonList(EmptyViewFactory.createReload()))
                    }
                }
            })
    }

    fun attachView(view: PlanListView) {
        pageView = view
    }

    override fun onDestroy() {
        pageView = null
        DisposableHelper.disposeSafely(disposable)
    }
}
