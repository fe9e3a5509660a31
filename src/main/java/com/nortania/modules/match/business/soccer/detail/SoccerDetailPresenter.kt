/*
 * Drives a soccer match detail screen: it fetches data through HttpClient on RxJava io threads and
 * hands the results to an attached SoccerDetailView on the main thread. refresh loads stats,
 * central events, background and weather in one batch. stopPolling loads the live and tab data
 * together, then asks for the animation URL. When the match is playing and the feature switch is
 * on, it also starts loadDetail's 10-second poll. The poll keeps lastEventId current and ends
 * itself through loadEvents once the match stops playing. setView must be called first, since each
 * callback drops its result while view is null, and onDestroy clears view and ends the poll.
 */
package com.nortania.modules.match.business.soccer.detail

import app.rxutil.DisposableHelper
import com.nortania.modules.businesscommon.model.Tuple4
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.main.service.manager.AppFeatureSwitchManager
import com.nortania.modules.main.service.model.CommonTabResponse
import com.nortania.modules.match.business.matchcommon.detail.model.FootballMatchTabRequest
import com.nortania.modules.match.business.matchcommon.detail.model.TeamBaseInfoRequest
import com.nortania.modules.match.business.matchcommon.detail.model.TeamInfoResponse
import com.nortania.modules.match.business.soccer.detail.contract.SoccerDetailPresenter as ISoccerDetailPresenter
import com.nortania.modules.match.business.soccer.detail.contract.SoccerDetailView
import com.nortania.modules.match.business.soccer.detail.model.AnimeRequest
import com.nortania.modules.match.business.soccer.detail.model.CentralEventRequest
import com.nortania.modules.match.business.soccer.detail.model.CollectNumRequest
import com.nortania.modules.match.business.soccer.detail.model.EasyGoalRequest
import com.nortania.modules.match.business.soccer.detail.model.EasyGoalResponse
import com.nortania.modules.match.business.soccer.detail.model.EventSpecialModel
import com.nortania.modules.match.business.soccer.detail.model.StadiumBackgroundSport1Request
import com.nortania.modules.match.business.soccer.detail.model.MatchBgResponse
import com.nortania.modules.match.business.soccer.detail.model.MatchDetailRequest
import com.nortania.modules.match.business.soccer.detail.model.MatchDetailStateNumResp
import com.nortania.modules.match.business.soccer.detail.model.MatchSoccerDetailAnimResp
import com.nortania.modules.match.business.soccer.detail.model.MatchSoccerDetailLiveResp
import com.nortania.modules.match.business.soccer.detail.model.MatchSoccerDetailWeatherResp
import com.nortania.modules.match.business.soccer.detail.model.WeatherRequest
import com.nortania.modules.match.business.soccer.model.SoccerShowState
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SoccerDetailPresenter(private val matchId: String?) :
    ISoccerDetailPresenter {

    /**
     * Null before setView and after onDestroy; every result handler checks it so late responses
     * are discarded.
     */
    private var view: SoccerDetailView? = null
    private var statsSubscription: Disposable? = null
    private var liveLoadSubscription: Disposable? = null
    /**
     * Set to true only in stopPolling's success handler and never cleared here, so once enabled,
     * loadDetail may start the poll again after loadEvents stops it.
     */
    private var pollEnabled: Boolean = false
    /**
     * True while a poll interval is subscribed; loadDetail uses it to avoid starting a second
     * interval, and loadEvents resets it.
     */
    private var pollRunning: Boolean = false
    private var lastEventId: String? = null
    private var pollSubscription: Disposable? = null
    /**
     * Read once at construction; it gates both starting the poll and showing the animation result.
     */
    private val featureEnabled: Boolean = AppFeatureSwitchManager.instance.isEnabled()

    override fun setView(view: SoccerDetailView) {
        this.view = view
    }

    /**
     * view is cleared first so any response still in flight hits the null check, then the poll
     * interval is disposed and the presenter is passed to HttpClient.cancel.
     */
    override fun onDestroy() {
        view = null
        loadEvents()
        HttpClient.getInstance().cancel(this)
    }

    override fun refresh() {
        val mCentralEventRequest = CentralEventRequest(matchId)
        val mCollectNumRequest = CollectNumRequest(matchId)
        val backgroundRequest = StadiumBackgroundSport1Request(matchId)
        // The four requests run one after another inside a single map on an io thread, and the
        // Tuple4 holds whatever each returned. The error handler is empty, so a thrown request
        // leaves the view unchanged.
        statsSubscription =
            Flowable.just("")
                .map {
                    val list =
                        HttpClient.getInstance().execute<List<EventSpecialModel>>(
                            mCentralEventRequest, EventSpecialModel.getListType()
                        )
                    val httpResponse =
                        HttpClient.getInstance().execute(mCollectNumRequest, MatchDetailStateNumResp::class.java)
                    val backgroundResponse =
                        HttpClient.getInstance().execute(backgroundRequest, MatchBgResponse::class.java)
                    val weatherResp =
                        HttpClient.getInstance().execute(WeatherRequest(matchId), MatchSoccerDetailWeatherResp::class.java)
                    return@map Tuple4<MatchDetailStateNumResp?, List<EventSpecialModel>?, MatchBgResponse?, MatchSoccerDetailWeatherResp?>(
                        httpResponse?.get(),
                        list?.get(),
                        backgroundResponse?.get(),
                        weatherResp?.get()
                    )
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t ->
                    if (this.view == null) return@subscribe
                    // The Tuple4 order is stats, events, background, weather.
                    this.view?.showStateAndWeather(t?.first, t?.second, t?.third, t?.fourth)
                }, { })
    }

    override fun stopPolling() {
        // Any running poll is disposed first; it is restarted below only if the new live data says
        // the match is playing.
        loadEvents()
        // live + tab request
        liveLoadSubscription =
            Observable.zip(fetchLiveResp(), fetchTabResp(), LiveAndTabZipper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t ->
                    if (this.view == null) return@subscribe
                    val liveResp = t?.first
                    val tabResp = t?.second
                    this.view?.showLiveInfo(liveResp, tabResp)
                    // 刷新动画
                    fetchAnim()
                    // 比赛进行中时开始轮询
                    if (featureEnabled && liveResp?.mMatchSoccerInfo?.checkState() == SoccerShowState.SHOW_STATE_PLAYING) {
                        lastEventId = liveResp?.eventList?.getOrNull(0)?.id
                        pollEnabled = true
                        loadDetail()
                    }
                    // A successful load passes true and a failed one passes false, while the error
                    // path also clears the live and tab display.
                    this.view?.showLoading2(true)
                }, { t ->
                    this.view?.showLiveInfo(null, null)
                    this.view?.showLoading2(false)
                })
    }

    private fun fetchLiveResp(): Observable<ValueHolder<MatchSoccerDetailLiveResp>> {
        return Observable.just("")
            .map {
                val response = HttpClient.getInstance()
                    .execute(MatchDetailRequest(matchId), MatchSoccerDetailLiveResp::class.java)
                // In RxJava 2 map may not return null, so the possibly-null result is wrapped in
                // ValueHolder. It holds null unless the response is non-null and isSucceed() is
                // true.
                return@map ValueHolder(if (response?.isSucceed() == true) response.get() else null)
            }
            .subscribeOn(Schedulers.io())
    }


    /**
     * Both fetches subscribe on io, so when zip subscribes to them the live and tab requests run
     * at the same time rather than in sequence.
     */
    private fun fetchTabResp(): Observable<ValueHolder<CommonTabResponse>> {
        return Observable.just("")
            .map {
                val response = HttpClient.getInstance()
                    .execute(FootballMatchTabRequest(matchId), CommonTabResponse::class.java)
                return@map ValueHolder(if (response?.isSucceed() == true) response.get() else null)
            }
            .subscribeOn(Schedulers.io())
    }

    // Combines the live detail and tab responses into one pair
    private object LiveAndTabZipper :
        BiFunction<ValueHolder<MatchSoccerDetailLiveResp>, ValueHolder<CommonTabResponse>, Pair<MatchSoccerDetailLiveResp?, CommonTabResponse?>> {
        /**
         * Unwraps both holders, so a failed or unsuccessful response becomes a null entry in the
         * pair instead of an error in the stream.
         */
        override fun apply(t1: ValueHolder<MatchSoccerDetailLiveResp>, t2: ValueHolder<CommonTabResponse>): Pair<MatchSoccerDetailLiveResp?, CommonTabResponse?> {
            return Pair(t1.value, t2.value)
        }
    }

    /**
     * Uses its own matchId parameter, which shadows the constructor's matchId. Errors are ignored,
     * so a failed request shows nothing.
     */
    override fun loadMatch(matchId: String?) {
        HttpClient.getInstance().send(
            TeamBaseInfoRequest(matchId), object : BusinessCallback<TeamInfoResponse?>() {
                override fun onSuccess(teamInfoResponse: TeamInfoResponse?) {
                    if (view == null) return
                    view?.showEmptyMessage(teamInfoResponse?.jumpUrl)
                }

                override fun onError(e: Exception?, businessError: BusinessRequestException?) {}
            })
    }

    private fun fetchAnim() {
        HttpClient.getInstance().send(
            AnimeRequest(matchId), object : BusinessCallback<MatchSoccerDetailAnimResp>() {
                override fun onSuccess(obj: MatchSoccerDetailAnimResp?) {
                    // The animation URL goes to showErrorMessage; the error path sends null
                    // instead, and both paths run only when featureEnabled.
                    if (view != null && featureEnabled) {
                        view?.showErrorMessage((obj)?.animUrl)
                    }
                }

                override fun onError(e: Exception?, businessError: BusinessRequestException?) {
                    if (view != null && featureEnabled) {
                        view?.showErrorMessage(null)
                    }
                }
            })
    }

    override fun loadDetail() {
        // Both guards make repeat calls harmless: nothing starts until polling is enabled, and
        // only one interval runs at a time.
        if (!pollEnabled) return
        if (pollRunning) return
        pollRunning = true
        val interval = 10L
        // Both the initial delay and the period are 10 seconds, so the first poll fires 10 seconds
        // after the call, not at once.
        pollSubscription =
            Flowable.interval(interval, interval, TimeUnit.SECONDS, Schedulers.io())
                .map {
                    // The request carries lastEventId, which the success handler updates from the
                    // first event of each live response.
                    val httpResponse =
                        HttpClient.getInstance().execute(
                            MatchDetailRequest(matchId, lastEventId),
                            MatchSoccerDetailLiveResp::class.java
                        )
                    val liveResp = if (httpResponse?.isSucceed() == true) httpResponse.get() else null
                    val eventResp =
                        HttpClient.getInstance().execute<List<EventSpecialModel>>(
                            CentralEventRequest(matchId),
                            EventSpecialModel.getListType()
                        )
                    val list = if (eventResp?.isSucceed() == true) eventResp.get() else null
                    
                    val goalResp =
                        HttpClient.getInstance().execute(EasyGoalRequest(matchId), EasyGoalResponse::class.java)

                    // The goal result is null when goalResp is null or its isSucceed() is false.
                    Triple(liveResp, list, if (goalResp?.isSucceed() == true) goalResp.get() else null)
                }.onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t ->
                    if (this.view == null) return@subscribe
                    val liveResp = t?.first
                    val list = t?.second
                    val goalResp = t?.third
                    // The id changes only when a first event with an id exists, so an empty event
                    // list keeps the previous value.
                    liveResp?.eventList?.getOrNull(0)?.id?.let { lastEventId = it }
                    if (liveResp != null) {
                        try {
                            val matchSoccerInfo = liveResp.mMatchSoccerInfo
                            // Polling stops when match info is present and not playing. Missing
                            // match info keeps the poll running, and any exception from the check
                            // is swallowed.
                            if (matchSoccerInfo != null && !matchSoccerInfo.isPlaying()) {
                                loadEvents() // 停止轮询
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                    // Results are still shown on the tick that stops the poll.
                    view?.showEventsAndGoal(liveResp, list, goalResp)
                }, {
                    // An error ends the interval, so loadEvents resets pollRunning first; that
                    // lets loadDetail pass its guard and start a fresh interval, as long as
                    // polling is enabled.
                    loadEvents()
                    loadDetail()
                })
    }

    /**
     * Safe to call at any time, including when no poll is running, since it only disposes
     * pollSubscription and resets the running flag.
     */
    override fun loadEvents() {
        DisposableHelper.disposeSafely(pollSubscription)
        pollSubscription = null
        pollRunning = false
    }
}
