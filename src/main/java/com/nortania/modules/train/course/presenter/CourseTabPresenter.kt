/*
 * Loads the tab list for one course and hands it to CourseTabView, fetching on the io scheduler
 * and delivering on the main thread; attachView must come before loadTabs for the result to reach
 * a view, and onDestroy drops the view and disposes the call.
 */
package com.nortania.modules.train.course.presenter

import app.rxutil.DisposableHelper
import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.modules.train.course.CourseTabView
import com.nortania.modules.train.course.model.TabListRequest as CourseTabRequest
import com.nortania.network.client.HttpClient
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CourseTabPresenter(private val courseId: Int) : BaseMvpContract.IMvpPresenter {
    private var view: CourseTabView? = null
    private var subscription: Disposable? = null

    fun attachView(view: CourseTabView) {
        this.view = view
    }

    /**
     * An unsuccessful or missing response and a thrown error both deliver null to onTabsLoaded, so
     * the view gets null in either case.
     */
    fun loadTabs() {
        subscription = Observable.just("").map {
            val response = HttpClient.getInstance().execute<List<CommonTabModel>>(CourseTabRequest(courseId), CourseTabRequest.getTabListType())
            var list: List<CommonTabModel>? = null
            if (response != null && response.isSucceed()) {
                list = response.get()
            }
            ValueHolder(list)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ holder ->
            view?.onTabsLoaded(holder.value)
        }, {
            view?.onTabsLoaded(null)
        })
    }

    override fun onDestroy() {
        view = null
        DisposableHelper.disposeSafely(subscription)
    }
}
