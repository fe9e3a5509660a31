/*
 * Loads a detail model off the main thread for an attached GenDetailView. loadDetail runs
 * GenDetailFetcher on the IO scheduler and delivers the result on the main thread. attachView must
 * come before loadDetail for results to reach a view. onDestroy detaches the view and disposes the
 * subscription.
 */
package com.nortania.modules.gen.presenter

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.gen.model.GenDetailModel
import com.nortania.modules.gen.page.GenDetailView
import app.rxutil.DisposableHelper
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable

class GenDetailPresenter : BaseMvpContract.IMvpPresenter {
    private var disposable: Disposable? = null
    private var view: GenDetailView? = null

    override fun onDestroy() {
        view = null
        DisposableHelper.disposeSafely(disposable)
    }

    fun attachView(detailView: GenDetailView) {
        view = detailView
    }

    fun loadDetail(sportId: String?, matchId: String?, extra: String?) {
        // Each call replaces disposable, so onDestroy disposes only the latest subscription.
        disposable = Observable.just("").map(GenDetailFetcher(sportId, matchId, extra))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : Consumer<ValueHolder<GenDetailModel>> {
                override fun accept(holder: ValueHolder<GenDetailModel>) {
                    view?.showDetail(holder.value)
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    // A thrown error reaches the view as a null detail, the same as a failed
                    // request.
                    view?.showDetail(null)
                }
            })
    }
}
