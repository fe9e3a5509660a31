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

import d.a.e_2
import d.a.k.c_2
import io.reactivex.disposables.b_2

import java.util.concurrent.TimeUnit

/**
 * Loads the live details once, then polls the base info and pull URL while pullDisposable is set.
 */
class LivePlayPresenter : BaseMvpContract.IMvpPresenter {

    private var view: LiveDetailView? = null

    private var disposable: b_2? = null
    private var pullDisposable: b_2? = null

    fun setView(view: LiveDetailView) {
        this.view = view
    }

    fun stopPulling() {
        DisposableHelper.disposeSafely(pullDisposable)
        // Cleared so that a later startPulling starts from an empty field.
        pullDisposable = null
    }

    fun leaveLive(liveId: String?) {
        HttpClient.getInstance().send(SubscribeRequest(liveId), object : BusinessCallback<BaseResponse>() {
            override fun onSuccess(data: BaseResponse?) {
                view?.onSubscribed()
            }

            override fun onError(throwable: Exception?, errorInfo: BusinessRequestException?) {
                val msg = errorInfo?.msg
                // Only a non-empty server message is shown. Other errors stay silent.
                if (!msg.isNullOrEmpty()){
                    ArenaToast.toast(msg)
                }
            }
        })
    }

    fun startPulling(liveId: String?) {
        // Each tick runs PairLoader, so both requests are sent again. Poll errors go to
        // IgnoreErrorConsumer, which shows nothing.
        pullDisposable = d.a.b_2.c(5L, 5L, TimeUnit.SECONDS)
            .g(PairLoader(liveId))
            .p(d.a.o.a_2.b())
            .h(d.a.j.c.a_2.a())
            .l(c_2<Pair<LiveBasicModel?, PullUrl?>> { p0 ->
                if (view == null) return@c_2
                view?.updateLiveInfo(p0?.first, p0?.second)
            }, IgnoreErrorConsumer)
    }

    override fun onDestroy() {
        // Cleared first, so results that arrive after destroy hit the null checks and never reach
        // a dead view.
        view = null
        DisposableHelper.disposeSafely(disposable)
        DisposableHelper.disposeSafely(pullDisposable)
        disposable = null
        pullDisposable = null
    }

    fun loadLiveInfo(liveId: String?) {
        disposable = e_2.k("")
            .l(TripleLoader(liveId))
            .u(d.a.o.a_2.b())
            .m(d.a.j.c.a_2.a())
            .q(c_2<Triple<LiveBasicModel?, CommonTabResponse?, PullUrl?>> {
                if (view == null) return@c_2
                view?.showLiveInfo(it.first, it.second, it.third?.pullUrl)
                // Polling starts only after the first load succeeds. A failed load never polls.
                startPulling(liveId)
            }, c_2<Throwable?>{
                if (view == null) return@c_2
                // On failure the view still gets a call, with every field null.
                view?.showLiveInfo(null, null, null)
            })
    }

}
