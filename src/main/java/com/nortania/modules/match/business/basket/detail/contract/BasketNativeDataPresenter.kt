/*
 * Fetches a score-rank response and a schedule response in parallel on IO threads, pairs them with
 * zip, and on the main thread flattens them into one list of row presenter objects for the
 * attached NativeDataView. Sections appear in a fixed order: score ranking, history battles,
 * recent matches, then future schedule. Any section whose data is missing is left out, and a
 * single empty placeholder row is shown when nothing remains or the chain fails. attachView must
 * come before loadData for results to be shown, and detachView clears the view and disposes the
 * subscription. The two expandable sections cache one row presenter each, and their title
 * callbacks reuse it.
 */
package com.nortania.modules.match.business.basket.detail.contract

import app.rxutil.DisposableHelper
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.match.business.basket.detail.model.BasketScoreRankItemModel
import com.nortania.modules.match.business.basket.detail.model.BasketScoreRankResp
import com.nortania.modules.match.business.basket.detail.model.MatchBasketBaseInfo
import com.nortania.modules.match.business.basket.detail.model.ScoreRankRequest
import com.nortania.modules.match.business.basket.detail.page.NativeDataView
import com.nortania.modules.match.business.basket.detail.view.ScoreRankItem
import com.nortania.modules.match.business.basket.detail.view.ScoreRankTitle
import com.nortania.modules.match.business.soccer.detail.model.NativeDataMatchScheduleResp
import com.nortania.modules.match.business.soccer.detail.model.NativeMatchModel
import com.nortania.modules.match.business.soccer.detail.model.ScheduleResultsRequest
import com.nortania.modules.match.business.soccer.detail.vhs.newdata.LeagueRankTeamTitlePresenter
import com.nortania.modules.match.business.soccer.detail.vhs.newdata.MatchBattleMainTitlePresenter
import com.nortania.modules.match.business.soccer.detail.vhs.newdata.MatchBattleSubTitlePresenter
import com.nortania.modules.match.business.soccer.detail.vhs.newdata.MatchFutureItemPresenter
import com.nortania.modules.match.business.soccer.detail.vhs.newdata.MatchFutureTitlePresenter
import com.nortania.modules.match.business.soccer.detail.vhs.newdata.MatchHistoryBattlePresenter
import com.nortania.modules.match.business.soccer.detail.vhs.newdata.MatchRecentBattlePresenter
import com.nortania.modules.match.business.soccer.detail.vhs.newdata.NewDataCommonTitlePresenter
import com.nortania.network.client.HttpClient

import com.nortania.sk.R
import io.reactivex.Observable

import io.reactivex.disposables.Disposable

import java.util.Collections
import java.util.Locale

/**
 * matchId goes to the schedule request and to several row presenters, and seasonId goes to both
 * requests. baseInfo supplies team names, team ids, the reverse flag and the tournament name, and
 * every read of it is null-safe, so a null baseInfo gives null names and no reversal.
 */
class BasketNativeDataPresenter(
    val matchId: String?,
    val seasonId: String?,
    private val baseInfo: MatchBasketBaseInfo?
) {
    /**
     * Null until attachView and again after detachView; both subscribe callbacks check it, so
     * results arriving with no view are dropped.
     */
    private var view: NativeDataView? = null
    /**
     * Holds only the subscription from the latest loadData call, which is the one detachView
     * disposes.
     */
    private var disposable: Disposable? = null

    /**
     * The blocking HTTP call sits inside map on a just("") source, so it runs at subscription time
     * on the io scheduler, not when this method is called. Wrapping the result in ValueHolder is
     * needed because RxJava 2 cannot emit null.
     */
    private fun fetchSchedule(): Observable<ValueHolder<NativeDataMatchScheduleResp?>> {
        return Observable.just("").map {
            val client = HttpClient.getInstance()
            val response = client.execute(
                ScheduleResultsRequest(this.matchId, this.seasonId),
                NativeDataMatchScheduleResp::class.java
            )
            // A null response, or one that fails the isSucceed() check, becomes a ValueHolder
            // around null. The combine step still gets a holder, and that section is simply left
            // out.
            val resp = if (response != null && response.isSucceed()) response.get() else null
            ValueHolder<NativeDataMatchScheduleResp?>(resp)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    /**
     * Same shape as fetchSchedule, but the request is keyed only by seasonId; a null or
     * unsuccessful response also becomes a holder around null.
     */
    private fun fetchScoreRank(): Observable<ValueHolder<BasketScoreRankResp?>> {
        return Observable.just("").map {
            val client = HttpClient.getInstance()
            val response = client.execute(
                ScoreRankRequest(seasonId),
                BasketScoreRankResp::class.java
            )
            val resp = if (response != null && response.isSucceed()) response.get() else null
            ValueHolder<BasketScoreRankResp?>(resp)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    fun attachView(view: NativeDataView) {
        this.view = view
    }

    fun loadData() {
        // zip waits for one item from each source and pairs them through ScoreAndScheduleZipper.
        // If either source errors, the error callback runs instead and no partial data is shown.
        disposable = Observable.zip(fetchScoreRank(), fetchSchedule(), ScoreAndScheduleZipper::zip)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ (scoreRank, schedule) ->
                if (this.view != null) {
                    // Each converter returns an empty list when its input is missing. A null
                    // schedule therefore just drops the last three sections.
                    val dataList = mutableListOf<Any>()

                    dataList.addAll(this.convertScoreRank(scoreRank))
                    dataList.addAll(this.convertHistoryBattle(schedule?.historyBattle))
                    dataList.addAll(this.convertRecentBattle(
                        schedule?.homeHistoryMatch,
                        schedule?.awayHistoryMatch
                    ))
                    dataList.addAll(this.convertFutureMatches(
                        schedule?.homeFutureMatch,
                        schedule?.awayFutureMatch
                    ))

                    // The placeholder is added only when all four sections came back empty, and on
                    // this path it gets the custom icon.
                    if (dataList.isEmpty()) {
                        val emptyPresenter = EmptyViewFactory.createEmpty()
                        emptyPresenter.iconRes = R.mipmap.match_icon_empty_basket
                        dataList.add(emptyPresenter)
                    }

                    view?.showData(dataList)
                }
            }, {
                if (view != null) {
                    // The error path shows a placeholder without setting the icon, unlike the
                    // empty-data path above.
                    val emptyList: List<Any> = Collections.singletonList(EmptyViewFactory.createEmpty())
                    view?.showData(emptyList)
                }
            })
    }

    /**
     * Clearing the view first means any callback still in flight finds it null and does nothing.
     */
    fun detachView() {
        view = null
        DisposableHelper.disposeSafely(disposable)
    }

    private fun convertScoreRank(resp: BasketScoreRankResp?): List<Any> {
        val list = mutableListOf<Any>()
        // Both tables are required. If either is missing, the whole ranking section, title
        // included, is skipped.
        if (resp?.home_table == null || resp.away_table == null) {
            return list
        }
        list.add(NewDataCommonTitlePresenter("积分排名"))
        // The away team is listed first when the tournament reverses home and away.
        val needReverse = baseInfo?.tournament?.needReverse() ?: false
        // Only the order changes; each table keeps its own isHome flag, so its rows still get the
        // correct team name.
        if (needReverse) {
            list.addAll(convertRankTable(resp.away_table, false))
            list.addAll(convertRankTable(resp.home_table, true))
        } else {
            list.addAll(convertRankTable(resp.home_table, true))
            list.addAll(convertRankTable(resp.away_table, false))
        }
        return list
    }

    /**
     * Builds one team block: a team title, a tournament title, then three rows passed the codes 1,
     * 2 and 3 with the total, home and away figures.
     */
    private fun convertRankTable(model: BasketScoreRankItemModel, isHome: Boolean): List<Any> {
        val list = mutableListOf<Any>()
        val area = model.area
        // For example, an area of "East" becomes "（East）" with full-width brackets, and a null or
        // empty area becomes "".
        val stageAlias = if (area.isNullOrEmpty()) "" else "（$area）"

        val teamName = if (isHome) baseInfo?.homeInfo?.cnAlias else baseInfo?.awayInfo?.cnAlias
        val teamPresenter = LeagueRankTeamTitlePresenter(teamName, isHome)
        teamPresenter.sortField = stageAlias
        list.add(teamPresenter)

        val tournamentName = baseInfo?.tournament?.cnAlias
        list.add(ScoreRankTitle(tournamentName))

        val totalWinPct = formatPercent(model.win_pct_total)
        list.add(ScoreRankItem(1, model.matches_total, model.win_total, model.loss_total, model.position_total, totalWinPct))

        val homeWinPct = formatPercent(model.win_pct_home)
        list.add(ScoreRankItem(2, model.matches_home, model.win_home, model.loss_home, model.position_home, homeWinPct))

        val awayWinPct = formatPercent(model.win_pct_away)
        list.add(ScoreRankItem(3, model.matches_away, model.win_away, model.loss_away, model.position_away, awayWinPct))

        return list
    }

    private fun formatPercent(pct: String?): String {
        // A null or non-numeric string counts as 0 and gives "0%". For example, "0.6" becomes
        // about 60.0 after scaling, and "%.0f" prints "60%"; a fixed locale keeps the digits the
        // same on any device.
        val pctFloat = pct?.toFloatOrNull() ?: 0f
        return String.format(Locale.CHINA, "%.0f%%", pctFloat * 100f)
    }

    /**
     * Cached row presenter and the list it is built from, shared between convertHistoryBattle and
     * the title's rebuild callback.
     */
    private var historyBattleItem: MatchHistoryBattlePresenter? = null
    private var historyBattles: List<NativeMatchModel>? = null

    private fun convertHistoryBattle(historyBattles: List<NativeMatchModel>?): List<Any> {
        // Stored before the empty check so buildHistoryBattleItem can read it when it creates the
        // presenter.
        this.historyBattles = historyBattles
        val list = mutableListOf<Any>()
        if (historyBattles.isNullOrEmpty()) {
            return list
        }
        // The title calls back with a new expanded, fixed and last state and gets back a list
        // holding the same cached row presenter with that state applied.
        list.add(MatchBattleMainTitlePresenter("历史交锋") { isExpanded, isFixed, isLast ->
            buildHistoryBattleItem(isExpanded, isFixed, isLast)
        })
        list.add(MatchBattleSubTitlePresenter(matchId, baseInfo?.tournament?.needReverse()))
        // The first render is collapsed, not fixed, and marked as last.
        list.addAll(buildHistoryBattleItem(isFixed = false, isExpanded = false, isLast = true))
        return list
    }

    private fun buildHistoryBattleItem(isExpanded: Boolean, isFixed: Boolean, isLast: Boolean): List<Any> {
        val list = mutableListOf<Any>()
        // Created only on the first call, from the list stored at that moment; every later call
        // reuses this instance and only updates its state.
        if (historyBattleItem == null) {
            historyBattleItem = MatchHistoryBattlePresenter(matchId, baseInfo, historyBattles)
        }
        historyBattleItem?.updateState(isExpanded, isFixed, isLast)
        historyBattleItem?.let { list.add(it) }
        return list
    }

    private var recentBattleItem: MatchRecentBattlePresenter? = null
    private var recentHomeMatches: List<NativeMatchModel>? = null
    private var recentAwayMatches: List<NativeMatchModel>? = null

    private fun convertRecentBattle(recentHomeMatches: List<NativeMatchModel>?, recentAwayMatches: List<NativeMatchModel>?): List<Any> {
        this.recentHomeMatches = recentHomeMatches
        this.recentAwayMatches = recentAwayMatches
        val list = mutableListOf<Any>()
        // This section is shown if either team has recent matches, unlike the future-schedule
        // section, which needs both.
        if (recentHomeMatches.isNullOrEmpty() && recentAwayMatches.isNullOrEmpty()) {
            return list
        }
        list.add(MatchBattleMainTitlePresenter("近期比赛") { isExpanded, isFixed, isLast ->
            buildRecentBattleItem(isExpanded, isFixed, isLast)
        })
        list.addAll(buildRecentBattleItem(isFixed = false, isExpanded = false, isLast = true))
        return list
    }

    private fun buildRecentBattleItem(isExpanded: Boolean, isFixed: Boolean, isLast: Boolean): List<Any> {
        val list = mutableListOf<Any>()
        // Built once from the two stored lists, then reused so that state changes from the title
        // callback land on one instance.
        if (recentBattleItem == null) {
            recentBattleItem = MatchRecentBattlePresenter(baseInfo, recentHomeMatches, recentAwayMatches, matchId)
        }
        recentBattleItem?.updateState(isExpanded, isFixed, isLast)
        recentBattleItem?.let { list.add(it) }
        return list
    }

    private fun convertFutureMatches(homeFutureMatches: List<NativeMatchModel>?, awayFutureMatches: List<NativeMatchModel>?): List<Any> {
        val list = mutableListOf<Any>()
        // Both teams need at least one upcoming match, or the whole section is left out.
        if (homeFutureMatches.isNullOrEmpty() || awayFutureMatches.isNullOrEmpty()) {
            return list
        }
        list.add(NewDataCommonTitlePresenter("赛程安排"))

        // With reversal the away team's block comes first. Each row gets its own team's id and its
        // index within that team's list, so both lists start at 0.
        val needReverse = baseInfo?.tournament?.needReverse() ?: false
        if (needReverse) {
            val awayTeamName = baseInfo?.awayInfo?.cnAlias
            list.add(LeagueRankTeamTitlePresenter(awayTeamName, false))
            list.add(MatchFutureTitlePresenter())
            awayFutureMatches.forEachIndexed { index, m ->
                list.add(MatchFutureItemPresenter(m, baseInfo?.awayInfo?.teamId, baseInfo?.matchId, baseInfo?.startTime, baseInfo?.tournament?.needReverse(), index))
            }
            val homeTeamName = baseInfo?.homeInfo?.cnAlias
            list.add(LeagueRankTeamTitlePresenter(homeTeamName, true))
            list.add(MatchFutureTitlePresenter())
            homeFutureMatches.forEachIndexed { index, m ->
                list.add(MatchFutureItemPresenter(m, baseInfo?.homeInfo?.teamId, baseInfo?.matchId, baseInfo?.startTime, baseInfo?.tournament?.needReverse(), index))
            }
        } else {
            val homeTeamName = baseInfo?.homeInfo?.cnAlias
            list.add(LeagueRankTeamTitlePresenter(homeTeamName, true))
            list.add(MatchFutureTitlePresenter())
            homeFutureMatches.forEachIndexed { index, m ->
                list.add(MatchFutureItemPresenter(m, baseInfo?.homeInfo?.teamId, baseInfo?.matchId, baseInfo?.startTime, baseInfo?.tournament?.needReverse(), index))
            }
            val awayTeamName = baseInfo?.awayInfo?.cnAlias
            list.add(LeagueRankTeamTitlePresenter(awayTeamName, false))
            list.add(MatchFutureTitlePresenter())
            awayFutureMatches.forEachIndexed { index, m ->
                list.add(MatchFutureItemPresenter(m, baseInfo?.awayInfo?.teamId, baseInfo?.matchId, baseInfo?.startTime, baseInfo?.tournament?.needReverse(), index))
            }
        }
        return list
    }

    /**
     * Unwraps the two holders into a Pair, which the subscribe lambda destructures as (scoreRank,
     * schedule); either value may be null.
     */
    private object ScoreAndScheduleZipper {
        fun zip(
            scoreRank: ValueHolder<BasketScoreRankResp?>,
            schedule: ValueHolder<NativeDataMatchScheduleResp?>
        ): Pair<BasketScoreRankResp?, NativeDataMatchScheduleResp?> {
            return Pair(scoreRank.value, schedule.value)
        }
    }
}
