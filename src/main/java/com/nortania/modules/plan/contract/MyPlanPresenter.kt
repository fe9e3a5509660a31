/*
 * Loads the week and month plans plus a subscription summary for one planId and hands them to a
 * MyPlanView. loadData runs MyPlanRequest on the io scheduler and delivers on the main thread. A
 * null or unsuccessful response still counts as success with a null value, while a thrown
 * exception takes the error path. attachView must come before delivery, and onDestroy detaches the
 * view and disposes the request.
 */
package com.nortania.modules.plan.contract

import app.rxutil.DisposableHelper
import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.plan.fragment.MyPlanView
import com.nortania.modules.plan.model.MyPlanItem
import com.nortania.modules.plan.model.MyPlanRequest
import com.nortania.modules.plan.model.MyPlanResp
import com.nortania.modules.plan.vh.MyPlanItemPresenter
import com.nortania.network.client.HttpClient
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.disposables.Disposable

class MyPlanPresenter(val planId: Int?) : BaseMvpContract.IMvpPresenter {

    private var view: MyPlanView? = null
    private var disposable: Disposable? = null

    /**
     * Returns an empty list, not null, for a null or empty input; otherwise each item is wrapped
     * together with this presenter's planId.
     */
    private fun wrapItems(list: List<MyPlanItem>?): List<Any> {
        val models = arrayListOf<Any>()
        if (list.isNullOrEmpty()) {
            return models
        }
        for (item in list) {
            models.add(MyPlanItemPresenter(item, planId))
        }
        return models
    }

    fun loadData() {
        disposable = Observable.just("")
            .map(object : Function<String, ValueHolder<MyPlanResp>> {
                override fun apply(t: String): ValueHolder<MyPlanResp> {
                    val request = MyPlanRequest(planId)
                    val response = HttpClient.getInstance().execute(request, MyPlanResp::class.java)
                    var data: MyPlanResp? = null
                    if (response != null && response.isSucceed()) {
                        data = response.get()
                    }
                    return ValueHolder(data)
                }
            })
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ValueHolder<MyPlanResp>> {
                override fun accept(holder: ValueHolder<MyPlanResp>) {
                    view?.run {
                        showSubscribe(holder.value?.featInfo)
                        // On success showPlans always gets two non-null lists, possibly empty,
                        // built by wrapItems from week_plan and month_plan.
                        showPlans(
                            wrapItems(holder.value?.week_plan),
                            wrapItems(holder.value?.month_plan)
                        )
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(error: Throwable) {
                    view?.run {
                        // The error path passes nulls instead; MyPlanFragment treats null and
                        // empty lists alike.
                        showSubscribe(null)
                        showPlans(null, null)
                    }
                }
            })
    }

    fun attachView(view: MyPlanView) {
        this.view = view
    }

    override fun onDestroy() {
        view = null
        DisposableHelper.disposeSafely(disposable)
    }
}
