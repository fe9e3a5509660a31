/*
 * Fetches the recommended home columns off the main thread and gives the view a list of row items,
 * or a single reload item if the request throws. attachView must be called before loadRecommend
 * for results to appear. Results that arrive after onDestroy are dropped because the view
 * reference is then null. onDestroy also disposes the stored subscription and passes this
 * presenter to the HTTP client's cancel.
 */
package com.nortania.modules.home.business.maintab.tabrec

import app.rxutil.DisposableHelper
import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.home.business.maintab.model.HomeColumnBean
import com.nortania.modules.home.business.maintab.model.HomeColumnRequest
import com.nortania.modules.home.business.maintab.vhs.HomeColumnBeanPresenter
import com.nortania.network.client.HttpClient
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Collections

class RecommendPresenter: BaseMvpContract.IMvpPresenter {
    /**
     * Holds the subscription from the latest loadRecommend call, so onDestroy disposes only that
     * one.
     */
    private var disposable: Disposable? = null
    private var view: RecommendView? = null


    override fun onDestroy() {
        view = null
        DisposableHelper.disposeSafely(disposable)
        HttpClient.getInstance().cancel(this);
    }

    fun attachView(view: RecommendView) {
        this.view = view
    }

    fun loadRecommend() {
        // The emitted value is ignored. It only starts the chain, so the blocking request in map
        // runs on the io scheduler and the result is delivered on the main thread.
        disposable = Observable.just("")
                .map {
                    var list: List<HomeColumnBean>? = null
                    val res = HttpClient.getInstance().execute<List<HomeColumnBean>>(HomeColumnRequest(), HomeColumnRequest.homeColumnType)
                    if (res != null && res.isSucceed) {
                        list = res.get()
                    }
                    // The list is wrapped because RxJava 2 map may not return null. A failed or
                    // null response becomes a holder whose value is null.
                    ValueHolder(list)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A result that arrives after onDestroy is discarded here.
                    if (view != null) {
                        val items: List<Any> = buildItems(it.value)
                        view?.showItems(items)
                    }
                }, {
                    // Any exception thrown inside map lands here and replaces the content with one
                    // reload item.
                    view?.showItems(Collections.singletonList(EmptyViewFactory.createReload(true, null)))
                })
    }


    /**
     * Adds one HomeColumnBeanPresenter per bean, in list order. A null or empty list yields a
     * single empty placeholder, so showItems never receives an empty list.
     */
    private fun buildItems(list: List<HomeColumnBean>?): ArrayList<Any> {
        val items = ArrayList<Any>()
        list?.forEach { bean ->
            items.add(HomeColumnBeanPresenter(bean, false, true))
        }

        if (items.isEmpty()) {
            items.add(EmptyViewFactory.createEmpty())
        }
        return items
    }

}
