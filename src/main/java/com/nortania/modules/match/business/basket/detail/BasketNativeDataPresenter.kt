/*
 * Loads the data for one basketball match's detail screen and pushes it to a bound
 * BasketDetailView. The view is null whenever none is bound, so every callback checks it or
 * safe-calls it. onCreate fetches the state counts and the background together, and onDestroy2
 * zips the live and common-tab responses. After that zip, onDestroy2 requests the animation and,
 * when the switch is on and the match is playing, starts polling. refresh, onResume and the poll
 * results share lastEventId, pollEnabled and polling: refresh starts one interval stream, and
 * onResume disposes it and clears the flag. onDestroy unbinds the view and disposes the three held
 * subscriptions.
 */
package com.nortania.modules.match.business.basket.detail

import app.rxutil.DisposableHelper
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.main.service.manager.AppFeatureSwitchManager
import com.nortania.modules.main.service.model.CommonTabResponse
import com.nortania.modules.match.business.basket.detail.contract.BasketDetailView
import com.nortania.modules.match.business.basket.detail.contract.BasketNativeDataPresenterContract
import com.nortania.modules.match.business.basket.detail.model.AnimeRequest
import com.nortania.modules.match.business.basket.detail.model.CollectNumRequest
import com.nortania.modules.match.business.basket.detail.model.DetailRequest
import com.nortania.modules.match.business.basket.detail.model.MatchBasketDetailAnimResp
import com.nortania.modules.match.business.basket.detail.model.MatchBasketDetailLiveResp
import com.nortania.modules.match.business.basket.detail.model.MatchDetailStateNumResp
import com.nortania.modules.match.business.basket.model.BasketShowState
import com.nortania.modules.match.business.matchcommon.detail.model.SportDetailRequest
import com.nortania.modules.match.business.matchcommon.detail.model.TeamBaseInfoRequest
import com.nortania.modules.match.business.matchcommon.detail.model.TeamInfoResponse
import com.nortania.modules.match.business.soccer.detail.model.MatchBgResponse
import com.nortania.modules.match.business.soccer.detail.model.StadiumBackgroundSport2Request
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class BasketNativeDataPresenter(private val matchId: String?) : BasketNativeDataPresenterContract {

    /**
     * Read once at construction, so later switch changes do not affect this presenter's animation
     * and polling decisions.
     */
    private val animEnabled: Boolean = AppFeatureSwitchManager.instance.isEnabled()
    private var view: BasketDetailView? = null

    private var liveDisposable: Disposable? = null
    private var stateDisposable: Disposable? = null

    /**
     * pollEnabled keeps refresh inert until a playing match has been seen, and nothing here sets
     * it back to false. polling stops a second interval from starting while one is active, and
     * only onResume clears it.
     */
    private var pollEnabled = false
    private var polling = false
    /**
     * Id of the newest event seen, taken from the first entry of eventList and sent with each poll
     * request. It stays unchanged when a poll returns no events.
     */
    private var lastEventId: String? = null
    private var pollDisposable: Disposable? = null

    /**
     * Wraps a blocking HTTP call in a one-item stream on the io scheduler. The result is boxed in
     * ValueHolder because an unsuccessful call yields null, and RxJava 2 rejects null items, so
     * the map would error without the box.
     */
    private fun createLiveObservable(): Observable<ValueHolder<MatchBasketDetailLiveResp>> {
        val request = DetailRequest(matchId)
        return Observable.just("")
            .map(Function<String, ValueHolder<MatchBasketDetailLiveResp>> { _ ->
                val holder = HttpClient.getInstance()
                    .execute(request, MatchBasketDetailLiveResp::class.java)
                val resp = if (holder != null && holder.isSucceed()) {
                    holder.get() as MatchBasketDetailLiveResp
                } else {
                    null
                }
                ValueHolder(resp)
            })
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    /**
     * Same shape as createLiveObservable, but for the common tab data: an unsuccessful response
     * becomes a ValueHolder with a null value rather than a stream error.
     */
    private fun createCommonTabObservable(): Observable<ValueHolder<CommonTabResponse>> {
        val request = SportDetailRequest(matchId)
        return Observable.just("")
            .map(Function<String, ValueHolder<CommonTabResponse>> { _ ->
                val holder = HttpClient.getInstance()
                    .execute(request, CommonTabResponse::class.java)
                val resp = if (holder != null && holder.isSucceed()) {
                    holder.get() as CommonTabResponse
                } else {
                    null
                }
                ValueHolder(resp)
            })
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    /**
     * Sends the animation request asynchronously. The view receives the animation URL on success
     * and null on error, and only while a view is bound and the switch is on.
     */
    private fun requestAnim() {
        val request = AnimeRequest(matchId)
        HttpClient.getInstance().send(
            request,
            object : BusinessCallback<MatchBasketDetailAnimResp>() {
                override fun onSuccess(resp: MatchBasketDetailAnimResp?) {
                    if (view != null && animEnabled) {
                        view?.showError(resp?.animUrl)
                    }
                }

                override fun onError(e1: java.lang.Exception?, e2: BusinessRequestException?) {
                    if (view != null && animEnabled) {
                        view?.showError(null)
                    }
                }
            }
        )
    }

    override fun onCreate() {
        val request = CollectNumRequest(matchId)
        val backgroundRequest = StadiumBackgroundSport2Request(matchId)
        // Both requests run one after the other on the io thread inside a single map. Unlike the
        // live calls, isSucceed is not checked here, and a null holder becomes null in the pair.
        // Without an error consumer, an exception from execute goes to RxJava's global error
        // handler.
        stateDisposable = Observable.just("")
            .map(Function<String, Pair<MatchDetailStateNumResp?, MatchBgResponse?>> { _ ->
                val stateNumResp = HttpClient.getInstance()
                    .execute(request, MatchDetailStateNumResp::class.java)
                val bgResp = HttpClient.getInstance()
                    .execute(backgroundRequest, MatchBgResponse::class.java)
                Pair(
                    stateNumResp?.get(),
                    bgResp?.get()
                )
            })
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { pair ->
                view?.showStateAndBackground(pair?.first, pair?.second)
            }
    }

    override fun onDestroy2() {
        // Stops any poll left from an earlier load, so the later refresh call can start a new
        // interval instead of returning on the polling flag.
        onResume()

        // zip emits once, and only after both one-item streams have emitted, pairing the live and
        // tab results. If either stream errors, the error consumer runs instead.
        liveDisposable = Observable.zip(
            createLiveObservable(),
            createCommonTabObservable(),
            { liveHolder, tabHolder ->
                Pair(liveHolder?.value, tabHolder?.value)
            }
        )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                { pair ->
                    if (view != null) {
                        val liveResp = pair?.first
                        val tabResp = pair?.second
                        view?.showLiveWithTabs(liveResp, tabResp)
                        requestAnim()
                        if (animEnabled) {
                            // Example: if the live info reports SHOW_STATE_PLAYING and the first
                            // event has id E, lastEventId becomes E and polling begins. Any other
                            // state, or a null info, leaves polling off.
                            val showState = liveResp?.mMatchBasketInfo?.checkState()
                            if (showState == BasketShowState.SHOW_STATE_PLAYING) {
                                lastEventId = liveResp?.eventList?.getOrNull(0)?.id
                                pollEnabled = true
                                refresh()
                            }
                        }
                        view?.setLoading(true)
                    }
                },
                Consumer<Throwable> {
                    // On failure the view receives null for both responses and loading set to
                    // false.
                    view?.showLiveWithTabs(null, null)
                    view?.setLoading(false)
                }
            )
    }

    /**
     * Uses the given season id, not the match id. Only a success with a bound view updates the
     * title, and errors are ignored.
     */
    override fun setSeasonId(seasonId: String?) {
        val request = TeamBaseInfoRequest(seasonId)
        HttpClient.getInstance().send(
            request,
            object : BusinessCallback<TeamInfoResponse>() {
                override fun onSuccess(response: TeamInfoResponse?) {
                    if (view != null) {
                        view?.showTitle(response?.jumpUrl)
                    }
                }

                override fun onError(e1: java.lang.Exception?, e2: BusinessRequestException?) {
                }
            }
        )
    }

    // Polls the live data every 5 seconds, starting from the latest known event.
    override fun refresh() {
        // Together these guards make refresh a no-op before a playing match has been seen and
        // while an interval is running, so repeated calls do not stack subscriptions.
        if (!pollEnabled) return
        if (polling) return
        polling = true

        // The first tick comes after 5 seconds, not immediately, and each tick runs the blocking
        // request on the io scheduler. onBackpressureDrop discards results the main-thread
        // observer has not yet requested, so slow delivery does not build a queue.
        pollDisposable = Flowable.interval(5L, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.io())
            .map(Function<Long, ValueHolder<MatchBasketDetailLiveResp>> {
                // lastEventId is read at each tick, so an id set on the main thread from the
                // previous result is used by the next request.
                val request = DetailRequest(matchId, lastEventId)
                val holder = HttpClient.getInstance()
                    .execute(request, MatchBasketDetailLiveResp::class.java)
                val resp = if (holder != null && holder.isSucceed()) holder.get() as MatchBasketDetailLiveResp else null
                ValueHolder(resp)
            })
            .onBackpressureDrop()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                { holder ->
                    val resp = holder?.value
                    if (resp != null && view != null) {
                        val nextEventId = resp.eventList?.getOrNull(0)?.id
                        if (nextEventId != null) {
                            lastEventId = nextEventId
                        }

                        try {
                            val info = resp.mMatchBasketInfo
                            // A result showing the match no longer playing stops polling through
                            // onResume, and the view is still shown this last result. Exceptions
                            // from the check are swallowed so the stream keeps running.
                            if (info != null && !info.isPlaying()) {
                                onResume()
                            }
                        } catch (_: Exception) {
                        }

                        view?.showLiveDetail(resp)
                    }
                },
                Consumer<Throwable> { }
            )
    }

    /**
     * Stops polling by disposing the interval and clearing the flag, so a later refresh can start
     * again. pollEnabled is left unchanged.
     */
    override fun onResume() {
        DisposableHelper.disposeSafely(pollDisposable)
        pollDisposable = null
        polling = false
    }

    /**
     * The view is cleared first, so a result already on its way to the main thread finds it null
     * and is dropped by the null checks.
     */
    override fun onDestroy() {
        view = null
        DisposableHelper.disposeSafely(liveDisposable)
        DisposableHelper.disposeSafely(stateDisposable)
        onResume()
    }

    /**
     * Results that arrive while no view is bound are discarded, not replayed, so binding must
     * happen before the loads complete.
     */
    override fun bindView(view: BasketDetailView) {
        this.view = view
    }
}
