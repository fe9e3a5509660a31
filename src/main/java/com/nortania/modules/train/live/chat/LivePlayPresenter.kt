/*
 * Drives the live-detail screen. loadLiveInfo runs TripleLoader once on an IO thread and hands the
 * result to the view on the main thread, then starts polling. Polling reruns PairLoader on a
 * five-second timer until stopPulling or onDestroy disposes it. The view and both disposables are
 * shared state, and each callback checks the view first.
 */
package com.nortania.modules.train.live.chat

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.modules.main.service.model.CommonTabResponse
import com.nortania.modules.train.live.LiveDetailView
import com.nortania.modules.train.live.model.LiveBasicModel
import com.nortania.modules.train.live.model.PullUrl
import com.nortania.modules.train.live.model.SubscribeRequest
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BaseResponse
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import app.rxutil.DisposableHelper

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class LivePlayPresenter : BaseMvpContract.IMvpPresenter {

    private var view: LiveDetailView? = null

    private var disposable: Disposable? = null
    private var pullDisposable: Disposable? = null

    fun setView(view: LiveDetailView) {
        this.view = view
    }

    fun stopPulling() {
        DisposableHelper.disposeSafely(pullDisposable)
        pullDisposable = null
    }

    fun leaveLive(liveId: String?) {
        HttpClient.getInstance().send(SubscribeRequest(liveId), object : BusinessCallback<BaseResponse>() {
            override fun onSuccess(data: BaseResponse?) {
                view?.showSubscribeDialog()
            }

            override fun onError(throwable: Exception?, errorInfo: BusinessRequestException?) {
                val msg = errorInfo?.msg
                // A toast appears only when the server sent a non-empty message; otherwise the
                // failure shows nothing.
                if (!msg.isNullOrEmpty()){
                    ArenaToast.toast(msg)
                }
            }
        })
    }

    fun startPulling(liveId: String?) {
        // The first tick comes after five seconds, then one every five, and the blocking
        // PairLoader calls run on the IO scheduler. Any error ends the stream, because
        // IgnoreErrorConsumer only swallows it.
        pullDisposable = io.reactivex.Flowable.interval(5L, 5L, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.io())
            .map(PairLoader(liveId))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(Consumer<Pair<LiveBasicModel?, PullUrl?>> { info ->
                if (view == null) return@Consumer
                view?.onLiveInfoChanged(info?.first, info?.second)
            }, IgnoreErrorConsumer)
    }

    override fun onDestroy() {
        // The view is cleared first, so results already queued for the main thread return early
        // instead of reaching a destroyed view.
        view = null
        DisposableHelper.disposeSafely(disposable)
        DisposableHelper.disposeSafely(pullDisposable)
        disposable = null
        pullDisposable = null
    }

    fun loadLiveInfo(liveId: String?) {
        disposable = Observable.just("")
            .map(TripleLoader(liveId))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(Consumer<Triple<LiveBasicModel?, CommonTabResponse?, PullUrl?>> {
                if (view == null) return@Consumer
                // Only the url string is passed here, while the polling path passes the whole
                // PullUrl object.
                view?.onLiveDetailLoaded(it.first, it.second, it.third?.pullUrl)
                // Polling starts only after a successful first load while a view is still
                // attached; the error path never starts it.
                startPulling(liveId)
            }, Consumer<Throwable?>{
                if (view == null) return@Consumer
                // On failure the view still gets a call, with all three values null.
                view?.onLiveDetailLoaded(null, null, null)
            })
    }

}
