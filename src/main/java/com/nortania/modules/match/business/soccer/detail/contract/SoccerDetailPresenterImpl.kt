/*
 * Loads a match's advertisement and live trend chart once, and can also poll the trend every ten
 * seconds, handing the results to an attached LiveTrendView on the main thread. loadLineup stores
 * the match id and runs a one-shot background load. loadDetail starts a separate interval stream
 * that takes its id as a parameter. Both paths use buildTeamGroups and normalizeTrendList to turn
 * the raw trend list into per-team groups and a chart series. attachView should come before
 * loading, because results are dropped while the view is null; onDestroy disposes both streams and
 * clears the view.
 */
package com.nortania.modules.match.business.soccer.detail.contract

import android.util.SparseArray
import app.rxutil.DisposableHelper
import com.nortania.modules.businesscommon.ads.BannerRequest
import com.nortania.modules.businesscommon.ads.CommonAdsResp
import com.nortania.modules.businesscommon.model.Tuple5
import com.nortania.modules.match.business.soccer.detail.model.CurveRequest
import com.nortania.modules.match.business.soccer.detail.model.EasyGoalResponse
import com.nortania.modules.match.business.soccer.detail.model.MatchLiveTrend
import com.nortania.modules.match.business.soccer.detail.model.MatchSoccerLiveTrendResponse
import com.nortania.modules.match.business.soccer.detail.page.LiveTrendView
import com.nortania.modules.match.business.soccer.detail.page.SoccerDetailPagePresenter
import com.nortania.network.client.HttpClient

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class SoccerDetailPresenterImpl : SoccerDetailPagePresenter {
    /**
     * Set by loadLineup and read on the I/O thread inside loadMatchData; loadDetail ignores this
     * field and uses its own argument.
     */
    private var matchId: String? = null
    /**
     * Kept so onDestroy can dispose it; each call to loadLineup replaces the stored reference.
     */
    private var loadDisposable: Disposable? = null
    /**
     * Kept so onDestroy can dispose it; each call to loadDetail replaces the stored reference.
     */
    private var pollDisposable: Disposable? = null
    /**
     * Nullable, so results that arrive after onDestroy are ignored through safe calls.
     */
    private var view: LiveTrendView? = null

    override fun attachView(view: LiveTrendView) {
        this.view = view
    }

    /**
     * 加载指定 matchId 的广告与走势图数据
     */
    override fun loadLineup(matchId: String?) {
        this.matchId = matchId
        loadMatchData()
    }

    private fun loadMatchData() {
        // just("") emits a single item only to trigger the map step on the I/O scheduler, where
        // both blocking HTTP calls run one after the other.
        loadDisposable = Observable.just("")
            .map(Function<String, Tuple5<CommonAdsResp?, EasyGoalResponse?, ArrayList<MatchSoccerLiveTrendResponse?>?, SparseArray<ArrayList<MatchSoccerLiveTrendResponse?>?>?, Int?>> { // 1. 广告
                var adsData: CommonAdsResp? = null
                val adsReq = BannerRequest(8, "1", matchId)
                val adsResp = HttpClient.getInstance().execute(adsReq, CommonAdsResp::class.java)
                // A failed or null ad response leaves adsData null and does not stop the chart
                // request; only an exception thrown in this block ends the chain in the error
                // consumer.
                if (adsResp != null && adsResp.isSucceed()) adsData = adsResp.get()

                val curReq = CurveRequest(matchId)
                val curResp = HttpClient.getInstance().execute(curReq, MatchLiveTrend::class.java)
                var trend: MatchLiveTrend? = null
                if (curResp != null && curResp.isSucceed()) trend = curResp.get()

                val initList =
                    (if (trend != null) trend.list else null) as? ArrayList<MatchSoccerLiveTrendResponse?>
                // initList and the list passed to normalizeTrendList are the same object, because
                // the casts do not copy it. Grouping runs first because normalizeTrendList removes
                // and inserts items in place, which would otherwise change the groups.
                val initSeparated = buildTeamGroups(initList)
                val normalized = normalizeTrendList(
                    (if (trend != null) trend.list as ArrayList<MatchSoccerLiveTrendResponse?>? else null)
                )

                // The EasyGoalResponse slot is always null on this path; the fifth slot carries
                // currentTime only when a trend arrived.
                return@Function Tuple5(
                    adsData,                                          // 1. 广告
                    null,                                             // 2. EG — 初始不发
                    normalized,                                       // 3. 走势图
                    initSeparated,                                    // 4. 分队数据
                    if (trend != null) trend.currentTime else null,  // 5. 比赛时间
                )
            })
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Tuple5<CommonAdsResp?, EasyGoalResponse?, ArrayList<MatchSoccerLiveTrendResponse?>?, SparseArray<ArrayList<MatchSoccerLiveTrendResponse?>?>?, Int?>> {
                override fun accept(r: Tuple5<CommonAdsResp?, EasyGoalResponse?, ArrayList<MatchSoccerLiveTrendResponse?>?, SparseArray<ArrayList<MatchSoccerLiveTrendResponse?>?>?, Int?>) {
                    // Because generics are erased, these casts only change the element types seen
                    // by the compiler and check nothing at runtime.
                    view?.onTrendsLoaded(r.first, r.second, r.third as ArrayList<MatchSoccerLiveTrendResponse>?, r.fourth as SparseArray<ArrayList<MatchSoccerLiveTrendResponse>>?, r.fifth)
                }
            }, object : Consumer<Throwable?> {
                override fun accept(throwable: Throwable?) {
                    // Any exception from the map step reaches the view as five nulls rather than
                    // as an error.
                    view?.onTrendsLoaded(null, null, null, null, null)
                }
            })
    }

    /**
     * 每 10 秒轮询一次走势图数据
     */
    override fun loadDetail(matchId: String?) {
        // The first tick fires after 10 seconds, not at once, and later ticks follow every 10
        // seconds; each tick makes a blocking curve request on the I/O scheduler.
        pollDisposable = io.reactivex.Flowable.interval(10L, 10L, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.io())
            .map(object : Function<Long, Triple<ArrayList<MatchSoccerLiveTrendResponse?>?, SparseArray<ArrayList<MatchSoccerLiveTrendResponse?>?>?, Int?>> {
                override fun apply(
                    tick: Long,
                ): Triple<ArrayList<MatchSoccerLiveTrendResponse?>?, SparseArray<ArrayList<MatchSoccerLiveTrendResponse?>?>?, Int?> {
                    val curReq = CurveRequest(matchId)
                    val curResp = HttpClient.getInstance()
                        .execute(curReq, MatchLiveTrend::class.java)
                    var trend: MatchLiveTrend? = null
                    if (curResp != null && curResp.isSucceed()) trend = curResp.get()

                    val separated = buildTeamGroups(
                        (if (trend != null) trend.list else null) as ArrayList<MatchSoccerLiveTrendResponse?>?
                    )
                    val normalized = normalizeTrendList(
                        (if (trend != null) trend.list else null) as ArrayList<MatchSoccerLiveTrendResponse?>?
                    )
                    return Triple(
                        normalized,
                        separated,
                        if (trend != null) trend.currentTime else null,
                    )
                }
            })
            .onBackpressureDrop()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Triple<ArrayList<MatchSoccerLiveTrendResponse?>?, SparseArray<ArrayList<MatchSoccerLiveTrendResponse?>?>?, Int?>> {
                override fun accept(r: Triple<ArrayList<MatchSoccerLiveTrendResponse?>?, SparseArray<ArrayList<MatchSoccerLiveTrendResponse?>?>?, Int?>) {
                    view?.onLiveTrendLoaded(r.first as ArrayList<MatchSoccerLiveTrendResponse>?, r.second as SparseArray<ArrayList<MatchSoccerLiveTrendResponse>>?, r.third)
                }
            }, object : Consumer<Throwable?> {
                override fun accept(throwable: Throwable?) {
                    // An exception in any tick ends the interval stream, so after this null
                    // callback polling stops until loadDetail is called again.
                    view?.onLiveTrendLoaded(null, null, null)
                }
            })
    }

    /**
     * 按阵营把事件分到 SparseArray
     */
    private fun buildTeamGroups(
        source: ArrayList<MatchSoccerLiveTrendResponse?>?,
    ): SparseArray<ArrayList<MatchSoccerLiveTrendResponse?>?>? {
        // A null or empty list yields null rather than an empty SparseArray.
        if (source.isNullOrEmpty()) return null
        val result = SparseArray<ArrayList<MatchSoccerLiveTrendResponse?>?>()
        for (eventRes in source) {
            // Every element must be non-null, and so must the team of every kept element, or the
            // !! throws. team must also parse as an integer, which becomes the key.
            if (!isTrendEventType(eventRes!!.type_id)) continue
            // Example: events of type 9 for team "1" and team "2", plus one event of another type,
            // give keys 1 and 2 with one event each; the other event is skipped.
            var list = result[eventRes.team!!.toInt()]
            if (list == null) {
                list = ArrayList()
                result.put(eventRes.team!!.toInt(), list)
            }
            list.add(eventRes)
        }
        return result
    }

    private fun normalizeTrendList(
        list: ArrayList<MatchSoccerLiveTrendResponse?>?,
    ): ArrayList<MatchSoccerLiveTrendResponse?>? {
        // Edits the caller's list in place and returns that same list, or returns null when the
        // list is null or empty.
        if (list.isNullOrEmpty()) return null

        // 第一遍：去重 x 轴
        for (i in list.size - 1 downTo 0) {
            if (i + 1 < list.size) {
                val cur = list[i]
                val nxt = list[i + 1]
                if (cur!!.x == nxt!!.x) list.removeAt(i + 1)
            }
        }

        // 第二遍：插入零点分隔
        for (i in list.size - 1 downTo 0) {
            if (i + 1 < list.size) {
                val cur = list[i]
                val nxt = list[i + 1]
                // A zero point goes in only where the team changes between two neighbours that
                // both have positive y. Example: x 10 team "1" y 3, then x 14 team "2" y 2, gets a
                // point at x 12, y 0, team "0" between them.
                if (cur!!.team != nxt!!.team && cur.y!! > 0f && nxt.y!! > 0f) {
                    val zero = MatchSoccerLiveTrendResponse()
                    zero.team = "0"
                    zero.x = (cur.x!! + nxt.x!!) / 2
                    zero.y = 0f
                    list.add(i + 1, zero)
                }
            }
        }
        return list
    }

    /**
     * 需要按阵营分组的事件类型
     */
    private fun isTrendEventType(typeId: String?): Boolean {
        // typeId is compared with ==, so a null typeId never matches and that event is left out of
        // the groups.
        val types: Array<String?> = arrayOf<String?>("9", "18", "22", "21", "23")
        for (t in types) if (t == typeId) return true
        return false
    }

    override fun onDestroy() {
        // After the cancel call, both subscriptions are disposed so neither stream can post again.
        // Clearing view also drops any result already queued on the main thread.
        HttpClient.getInstance().cancel(this)
        DisposableHelper.disposeSafely(loadDisposable)
        DisposableHelper.disposeSafely(pollDisposable)
        view = null
    }
}
