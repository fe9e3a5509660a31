/*
 * Fetches a list of ads on an IO thread and hands it to the attached view on the main thread.
 * attachView must be called before loadAds for a result to reach anything. onDestroy clears the
 * view and disposes the pending subscription, so a late response is dropped.
 */
package com.nortania.modules.home.business.maintab.tabposter

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businesscommon.ads.BannerListRequest
import com.nortania.modules.businesscommon.ads.CommonAdsResp
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.network.client.HttpClient
import app.rxutil.DisposableHelper
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class PosterAdsPresenter  : BaseMvpContract.IMvpPresenter {
    private var view: PosterAdsView? = null
    private var disposable: Disposable? = null

    /**
     * Runs the blocking HTTP call inside map; the emitted value is ignored and only starts the
     * request.
     */
    private object AdsFetcher :
        Function<String, ValueHolder<List<CommonAdsResp?>?>> {
        override fun apply(s: String): ValueHolder<List<CommonAdsResp?>?> {
            val resp = HttpClient.getInstance().execute<List<CommonAdsResp?>>(
                BannerListRequest("62"),
                BannerListRequest.listType()
            )
            // A null response and a failed one both give null data.
            val data: List<CommonAdsResp?>? =
                if (resp != null && resp.isSucceed()) resp.get() else null
            // The list is wrapped because an RxJava 2 map may not emit null, and the holder lets a
            // null list pass through.
            return ValueHolder(data)
        }
    }

    fun loadAds() {
        disposable = Observable
            .just("")
            .map(AdsFetcher)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( { holder ->
                view?.onAdsLoaded(holder.value)
            },
                {
                    // A thrown error also reaches the view as null, just like a failed response.
                    view?.onAdsLoaded(null)
                })
    }

    fun attachView(view: PosterAdsView) {
        this.view = view
    }

    override fun onDestroy() {
        view = null
        DisposableHelper.disposeSafely(disposable)
    }
}
