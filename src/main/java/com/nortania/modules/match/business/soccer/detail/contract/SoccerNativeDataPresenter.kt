/*
 * Loads the data tab of a soccer match detail page and turns it into one flat list of row
 * presenters for the page view. load starts three cached network loaders at once, zips their
 * results and, on the main thread, joins the sections in a fixed order: score ranking,
 * head-to-head history, recent matches, record features, stat comparison and upcoming schedule.
 * Many row presenters are created once and kept in fields, so switch and title presenters can call
 * back into the builders and get the same objects back with new data. attachView must come before
 * load for results to be shown, and release drops the view and disposes the running load.
 */
package com.nortania.modules.match.business.soccer.detail.contract

import app.rxutil.DisposableHelper
import com.nortania.core.R
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.sp.PreferencesUtil
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businesscommon.article.publish.model.MatchBaseInfoRequest
import com.nortania.modules.businesscommon.article.publish.model.MatchBaseInfoResponse
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.main.business.MainSpManager
import com.nortania.modules.match.business.matchcommon.detail.model.MatchBaseInfo
import com.nortania.modules.match.business.soccer.detail.model.BasicDetailRequest
import com.nortania.modules.match.business.soccer.detail.model.CompareEditConfig
import com.nortania.modules.match.business.soccer.detail.model.LeaguePartTeamModel
import com.nortania.modules.match.business.soccer.detail.model.NativeDataBasicModel
import com.nortania.modules.match.business.soccer.detail.model.NativeDataCompareModel
import com.nortania.modules.match.business.soccer.detail.model.NativeDataMatchScheduleResp
import com.nortania.modules.match.business.soccer.detail.model.NativeMatchModel
import com.nortania.modules.match.business.soccer.detail.model.RecordFeatureModel
import com.nortania.modules.match.business.soccer.detail.model.ScheduleResultsRequest
import com.nortania.modules.match.business.soccer.detail.model.TeamRankModel
import com.nortania.modules.match.business.soccer.detail.page.NativeDataView
import com.nortania.modules.match.business.soccer.detail.vhs.newdata.CupRankTeamTitlePresenter
import com.nortania.modules.match.business.soccer.detail.vhs.newdata.CupRankValueItemPresenter
import com.nortania.modules.match.business.soccer.detail.vhs.newdata.LeagueRankCommonTitlePresenter
import com.nortania.modules.match.business.soccer.detail.vhs.newdata.LeagueRankTeamTitlePresenter
import com.nortania.modules.match.business.soccer.detail.vhs.newdata.LeagueRankValueItemPresenter
import com.nortania.modules.match.business.soccer.detail.vhs.newdata.MatchBattleMainTitlePresenter
import com.nortania.modules.match.business.soccer.detail.vhs.newdata.MatchBattleSubTitlePresenter
import com.nortania.modules.match.business.soccer.detail.vhs.newdata.MatchFutureItemPresenter
import com.nortania.modules.match.business.soccer.detail.vhs.newdata.MatchFutureTitlePresenter
import com.nortania.modules.match.business.soccer.detail.vhs.newdata.MatchHistoryBattlePresenter
import com.nortania.modules.match.business.soccer.detail.vhs.newdata.MatchRecentBattlePresenter
import com.nortania.modules.match.business.soccer.detail.vhs.newdata.NewDataCommonTitlePresenter
import com.nortania.modules.match.business.soccer.detail.vhs.newdata.NewDataComparePresenter
import com.nortania.modules.match.business.soccer.detail.vhs.newdata.NewDataCupSwitchTitlePresenter
import com.nortania.modules.match.business.soccer.detail.vhs.newdata.NewDataLeagueSwitchTitlePresenter
import com.nortania.modules.match.business.soccer.detail.vhs.newdata.NewDataRecordFeaturePresenter
import com.nortania.modules.match.business.soccer.detail.vhs.newdata.RecordFeatureItemPresenter
import com.nortania.network.client.HttpClient
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.disposables.Disposable

/**
 * Holds both the cached responses and the long-lived row presenters, so later load calls and title
 * callbacks reuse what earlier calls built.
 */
class SoccerNativeDataPresenter(
    val matchId: String?,
    val tournamentId: String?,
    private val matchBaseInfo: MatchBaseInfo?,
    private val statFlowCallback: () -> Unit,
) {

    /**
     * Cached match info, also read by the rank, league and schedule builders for team ids, names
     * and match time; loadMatchInfo sets it inside its map step, so it is filled before the zipped
     * result reaches those builders.
     */
    private var matchInfoResponse: MatchBaseInfoResponse? = null
    /**
     * Like basicModel below, null means not fetched yet or the last fetch failed, so the next load
     * requests it again.
     */
    private var scheduleResp: NativeDataMatchScheduleResp? = null
    private var basicModel: NativeDataBasicModel? = null
    /**
     * Single compare block that buildCompareSection creates on its first call and rebinds
     * afterwards.
     */
    private var compareBlock: NewDataComparePresenter? = null
    private var compareModel: NativeDataCompareModel? = null
    private var historyBattleItem: MatchHistoryBattlePresenter? = null
    /**
     * Written by bindHistoryBattles before the history presenter is built, because that presenter
     * takes this list when it is constructed.
     */
    private var historyBattles: MutableList<NativeMatchModel>? = null
    private var recentBattleItem: MatchRecentBattlePresenter? = null
    /**
     * Written by buildRecentBattleItems before the recent presenter is built, for the same reason
     * as historyBattles.
     */
    private var recentHomeMatches: MutableList<NativeMatchModel>? = null
    private var recentAwayMatches: MutableList<NativeMatchModel>? = null
    /**
     * League header and value presenters for each side are created once and updated in place by
     * buildLeagueItems, so switching between the whole and half tables keeps the same objects in
     * the list.
     */
    private var homeHeader: LeagueRankTeamTitlePresenter? = null
    private var homeTotalRank: LeagueRankValueItemPresenter? = null
    private var homeHomeRank: LeagueRankValueItemPresenter? = null
    private var homeAwayRank: LeagueRankValueItemPresenter? = null
    private var homeRecentRank: LeagueRankValueItemPresenter? = null
    private var awayHeader: LeagueRankTeamTitlePresenter? = null
    private var awayTotalRank: LeagueRankValueItemPresenter? = null
    private var awayHomeRank: LeagueRankValueItemPresenter? = null
    private var awayAwayRank: LeagueRankValueItemPresenter? = null
    private var awayRecentRank: LeagueRankValueItemPresenter? = null
    /**
     * Cup rank rows returned by the last buildTeamRankItems call, kept so a table of the same size
     * can be rebound without new objects.
     */
    private var rankItems = ArrayList<CupRankValueItemPresenter>()
    /**
     * Null before attachView and after release; results that arrive while it is null are dropped.
     */
    private var pageView: NativeDataView? = null
    /**
     * Disposable of the current zipped load, disposed in release.
     */
    private var subscription: Disposable? = null
    /**
     * Store from which buildCompareSection reads the saved compare edit config.
     */
    private var prefs: PreferencesUtil = MainSpManager.instance.prefs

    fun attachView(view: NativeDataView) {
        pageView = view
    }

    /**
     * Each loader wraps its result in ValueHolder, since RxJava 2 does not allow null emissions; a
     * failed request still emits a holder with a null value, so zip emits and the other sections
     * still render. zip waits for all three sources before calling TripleCombiner.
     */
    fun load(str1: String?, str2: String?) {
        val loadBasic = loadBasicData()
        val loadMatchInfo = loadMatchInfo()
        val loadSchedule = loadSchedule()
        // Each source has its own subscribeOn(io), so the three requests can run on separate io
        // threads; observeOn brings the combined triple to the main thread, where the builders and
        // the view run.
        subscription = Observable.zip(
            loadBasic,
            loadMatchInfo,
            loadSchedule,
            TripleCombiner
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
            { (basicData, matchInfo, scheduleResp) ->
                if (pageView != null) {
                    // Sections are added in display order; every builder returns an empty list
                    // when it has nothing to show, so a missing section leaves no gap.
                    val list = ArrayList<Any>()
                    list.addAll(buildScoreRankItems(matchInfo, basicData))
                    list.addAll(bindHistoryBattles(scheduleResp?.historyBattle))
                    list.addAll(
                        buildRecentBattleItems(
                            scheduleResp?.homeHistoryMatch,
                            scheduleResp?.awayHistoryMatch
                        )
                    )
                    list.addAll(buildRecordFeatureItems(basicData?.recordFeature))
                    list.addAll(bindCompareModel(basicData?.dataCompare))
                    list.addAll(
                        buildScheduleItems(
                            scheduleResp?.homeFutureMatch,
                            scheduleResp?.awayFutureMatch
                        )
                    )
                    // A page with at least one row gets a 20dp bottom spacer; a page with no
                    // section at all gets a single text empty view instead.
                    if (list.isNotEmpty()) {
                        list.add(EmptyViewFactory.createPlaceHolder(0, DpiUtil.dp2px(20.0f)))
                    } else {
                        list.add(EmptyViewFactory.createWithText("暂无数据"))
                    }
                    pageView?.onNativeDataLoaded(list)
                }
            },
            { throwable ->
                if (pageView != null) {
                    // An error from any loader, such as a null matchId thrown in loadMatchInfo,
                    // replaces the whole page with a plain empty view.
                    val list = ArrayList<Any>()
                    list.add(EmptyViewFactory.createEmpty())
                    pageView?.onNativeDataLoaded(list)
                }
            }
        )
    }

    /**
     * Chooses the ranking layout by tournamenType: 1 builds the league tables, 2 the cup table,
     * and any other value, null included, gives an empty list. League needs both whole and half
     * parts non-null and cup needs both lists non-empty, because the switch title toggles between
     * the two. The whole part is shown first, and the switch presenters get a callback that
     * rebuilds rows for the part the user picks.
     */
    private fun buildScoreRankItems(
        matchInfoResponse: MatchBaseInfoResponse?,
        nativeDataBasicModel: NativeDataBasicModel?,
    ): MutableList<Any> {
        val list = ArrayList<Any>()
        val tournamenType = matchInfoResponse?.tournamenType
        if (tournamenType == 1) {
            // A missing whole or half part drops the entire league section, not only the switch.
            if (nativeDataBasicModel?.leagueScoreRank?.whole == null || nativeDataBasicModel.leagueScoreRank!!.half == null) {
                return list
            }
            // buildLeagueItems reuses the same presenters, so rows the switch asks for are the
            // objects already in the list, now holding the chosen part.
            list.add(
                NewDataLeagueSwitchTitlePresenter(
                    nativeDataBasicModel.rankJumpUrl,
                    nativeDataBasicModel.leagueScoreRank!!.whole,
                    nativeDataBasicModel.leagueScoreRank!!.half
                ) { leaguePart ->
                    buildLeagueItems(leaguePart)
                }
            )
            list.addAll(buildLeagueItems(nativeDataBasicModel.leagueScoreRank!!.whole))
        }
        if (tournamenType == 2 && !nativeDataBasicModel?.cupScoreRank?.whole.isNullOrEmpty() && !nativeDataBasicModel?.cupScoreRank?.half.isNullOrEmpty()) {
            list.add(
                NewDataCupSwitchTitlePresenter(
                    nativeDataBasicModel?.rankJumpUrl,
                    nativeDataBasicModel?.cupScoreRank?.whole,
                    nativeDataBasicModel?.cupScoreRank?.half
                ){ part ->
                    buildTeamRankItems(part)
                }
            )
            // The cup layout has one shared column header before all team rows, while the league
            // layout repeats a header for each team.
            list.add(CupRankTeamTitlePresenter())
            list.addAll(buildTeamRankItems(nativeDataBasicModel?.cupScoreRank?.whole))
        }
        return list
    }

    /**
     * A non-null empty list yields no rows. For example, if the whole table had 8 teams and the
     * half table also has 8, switching keeps the 8 presenters and only swaps each teamRank; if the
     * half table has 6, the cache is cleared and 6 new presenters are made with indexes 0 to 5 and
     * the home and away team ids.
     */
    private fun buildTeamRankItems(rankTeamList: List<TeamRankModel>?): MutableList<Any> {
        val list = ArrayList<Any>()
        if (rankTeamList != null && rankTeamList.isEmpty()) {
            return list
        }
        // Reuse the existing rows when the team count is unchanged
        if (rankItems.isNotEmpty() && rankItems.size == rankTeamList!!.size) {
            for (i in rankItems.indices) {
                rankItems[i].teamRank = rankTeamList[i]
            }
            list.addAll(rankItems)
        } else {
            // The cache is rebuilt from scratch, so it always matches the rows last returned.
            rankItems.clear()
            for (i in rankTeamList!!.indices) {
                val presenter = CupRankValueItemPresenter(
                    i,
                    matchInfoResponse?.homeTeam?.teamId,
                    matchInfoResponse?.awayTeam?.teamId
                )
                presenter.teamRank = rankTeamList[i]
                list.add(presenter)
                rankItems.add(presenter)
            }
        }
        return list
    }

    /**
     * Produces the home block, then the away block, each made of a header, a title row with the
     * tournament name and up to four rows for total, home, away and recent6 in that order,
     * skipping any null one; a 2dp transparent spacer closes the section. Headers and rows are
     * created on first need and rebound on every call. Team names come from matchInfoResponse only
     * when a header is first created.
     */
    private fun buildLeagueItems(leaguePartTeamModel: LeaguePartTeamModel?): MutableList<Any> {
        val list = ArrayList<Any>()
        if (homeHeader == null) {
            homeHeader = LeagueRankTeamTitlePresenter(
                matchInfoResponse?.homeTeam?.teamName, true)
        }
        // sortField is set on every call, so the header shows the grade of the selected part; a
        // missing home_table sets it to null.
        homeHeader?.sortField = leaguePartTeamModel?.home_table?.grade
        homeHeader?.let {
            list.add(it)
        }
        // Title rows are new objects on every call, unlike the header and value rows.
        list.add(LeagueRankCommonTitlePresenter(matchInfoResponse?.tournament?.tournamentName))
        leaguePartTeamModel?.home_table?.apply {
            total?.let {
                if (homeTotalRank == null) {
                    homeTotalRank = LeagueRankValueItemPresenter("total")
                }
                homeTotalRank?.teamRank = it
                homeTotalRank?.let { rank -> list.add(rank) }
            }
            home?.let {
                if (homeHomeRank == null) {
                    homeHomeRank = LeagueRankValueItemPresenter("home")
                }
                homeHomeRank?.teamRank = it
                homeHomeRank?.let { rank -> list.add(rank) }
            }
            away?.let {
                if (homeAwayRank == null) {
                    homeAwayRank = LeagueRankValueItemPresenter("away")
                }
                homeAwayRank?.teamRank = it
                homeAwayRank?.let { rank -> list.add(rank) }
            }
            recent6?.let {
                if (homeRecentRank == null) {
                    homeRecentRank = LeagueRankValueItemPresenter("recent")
                }
                homeRecentRank?.teamRank = it
                homeRecentRank?.let { rank -> list.add(rank) }
            }
        }

        // The away block mirrors the home block, using away_table and the header flag false.
        if (awayHeader == null) {
            awayHeader = LeagueRankTeamTitlePresenter(
                matchInfoResponse?.awayTeam?.teamName, false)
        }
        awayHeader?.sortField = leaguePartTeamModel?.away_table?.grade
        awayHeader?.let {
            list.add(it)
        }
        list.add(LeagueRankCommonTitlePresenter(matchInfoResponse?.tournament?.tournamentName))

        leaguePartTeamModel?.away_table?.apply {
            total?.let {
                if (awayTotalRank == null) {
                    awayTotalRank = LeagueRankValueItemPresenter("total")
                }
                awayTotalRank?.teamRank = it
                awayTotalRank?.let { rank -> list.add(rank) }
            }
            home?.let {
                if (awayHomeRank == null) {
                    awayHomeRank = LeagueRankValueItemPresenter("home")
                }
                awayHomeRank?.teamRank = it
                awayHomeRank?.let { rank -> list.add(rank) }
            }
            away?.let {
                if (awayAwayRank == null) {
                    awayAwayRank = LeagueRankValueItemPresenter("away")
                }
                awayAwayRank?.teamRank = it
                awayAwayRank?.let { rank -> list.add(rank) }
            }
            recent6?.let {
                if (awayRecentRank == null) {
                    awayRecentRank = LeagueRankValueItemPresenter("recent")
                }
                awayRecentRank?.teamRank = it
                awayRecentRank?.let { rank -> list.add(rank) }
            }
        }
        list.add(EmptyViewFactory.createPlaceHolder(ColorUtils.getColorInt(R.color.c_transparent), DpiUtil.dp2px(2.0f)))
        return list
    }

    /**
     * Returns nothing when all four record slices are null. Otherwise it returns a section title,
     * a column header, one row for each present slice tagged 1 for home before, 2 for home after,
     * 3 for away before and 4 for away after, and a 2dp spacer.
     */
    private fun buildRecordFeatureItems(recordFeature: RecordFeatureModel?): MutableList<Any> {
        val list = ArrayList<Any>()
        if (recordFeature?.home?.before == null && recordFeature?.home?.after == null && recordFeature?.away?.before == null && recordFeature?.away?.after == null) {
            return list
        }
        list.add(NewDataCommonTitlePresenter("战绩特征"))
        list.add(NewDataRecordFeaturePresenter())
        recordFeature?.home?.before?.let {
            list.add(RecordFeatureItemPresenter(1, it))
        }
        recordFeature?.home?.after?.let {
            list.add(RecordFeatureItemPresenter(2, it))
        }
        recordFeature?.away?.before?.let {
            list.add(RecordFeatureItemPresenter(3, it))
        }
        recordFeature?.away?.after?.let {
            list.add(RecordFeatureItemPresenter(4, it))
        }
        list.add(EmptyViewFactory.createPlaceHolder(0, DpiUtil.dp2px(2.0f)))
        return list
    }

    /**
     * Skips the section when both lists are null or empty. Otherwise it adds one title, then for
     * each side that has matches a team header, a column title and one row per match carrying its
     * list index. Home rows get the home team id and away rows the away team id; both take matchId
     * and matchTime from the response and the reverse flag from the constructor's matchBaseInfo.
     */
    private fun buildScheduleItems(
        homeSchedules: List<NativeMatchModel>?,
        awaySchedules: List<NativeMatchModel>?,
    ): MutableList<Any> {
        val list = ArrayList<Any>()
        if ((homeSchedules == null || homeSchedules.isEmpty()) && (awaySchedules == null || awaySchedules.isEmpty())) {
            return list
        }
        list.add(NewDataCommonTitlePresenter("赛程安排"))
        if (homeSchedules != null && homeSchedules.isNotEmpty()) {
            // Unlike the league headers, these headers are new presenters on every call.
            list.add(LeagueRankTeamTitlePresenter(matchInfoResponse?.homeTeam?.teamName, true))
            list.add(MatchFutureTitlePresenter())
            for (i in homeSchedules.indices) {
                list.add(
                    MatchFutureItemPresenter(
                        homeSchedules[i],
                        matchInfoResponse?.homeTeam?.teamId,
                        matchInfoResponse?.matchId,
                        matchInfoResponse?.matchTime,
                        matchBaseInfo?.tournament?.needReverse(),
                        i
                    )
                )
            }
        }
        if (!awaySchedules.isNullOrEmpty()) {
            list.add(LeagueRankTeamTitlePresenter(matchInfoResponse?.awayTeam?.teamName, false))
            list.add(MatchFutureTitlePresenter())
            for (i in awaySchedules.indices) {
                list.add(
                    MatchFutureItemPresenter(
                        awaySchedules[i],
                        matchInfoResponse?.awayTeam?.teamId,
                        matchInfoResponse?.matchId,
                        matchInfoResponse?.matchTime,
                        matchBaseInfo?.tournament?.needReverse(),
                        i
                    )
                )
            }
        }
        return list
    }

    /**
     * Clearing pageView first makes any result delivered before disposal a no-op; cached responses
     * and presenters stay, so a later attachView and load reuse them.
     */
    fun release() {
        pageView = null
        DisposableHelper.disposeSafely(subscription)
    }

    /**
     * Returns a one-item list holding the compare block, bound to the config stored under
     * key_native_data_compare_edit, or a default CompareEditConfig when nothing is stored. Calling
     * it again after the config changes pushes the new config into the same block. The compare
     * model and callback are handed over only when the block is first created; later calls change
     * only compareData.
     */
    fun buildCompareSection(): MutableList<Any> {
        val list = ArrayList<Any>()
        var compareEditConfig = prefs.getObjectFromJson(
            "key_native_data_compare_edit",
            CompareEditConfig::class.java
        )
        if (compareEditConfig == null) {
            compareEditConfig = CompareEditConfig()
        }
        if (compareBlock == null) {
            compareBlock = NewDataComparePresenter(
                compareModel,
                statFlowCallback
            )
        }
        compareBlock?.compareData = compareEditConfig
        compareBlock?.let {
            list.add(it)
        }
        return list
    }

    /**
     * Stores the model before building, so a block created for the first time receives it; a null
     * model adds no compare section.
     */
    private fun bindCompareModel(nativeDataCompareModel: NativeDataCompareModel?): MutableList<Any> {
        compareModel = nativeDataCompareModel
        val list = ArrayList<Any>()
        return if (compareModel == null) {
            list
        } else list.apply {
            addAll(buildCompareSection())
        }
    }

    // Each loader requests its data only once and reuses the cached result afterwards
    private fun loadBasicData(): Observable<ValueHolder<NativeDataBasicModel>> {
        // Observable.just only gives map something to run on the io scheduler, where the blocking
        // HTTP call is made; the emitted string is ignored. A response is used only when it is
        // non-null and isSucceed, and null is taken otherwise.
        return Observable.just("").map(object : Function<String, ValueHolder<NativeDataBasicModel>> {
            override fun apply(str: String): ValueHolder<NativeDataBasicModel> {
                return ValueHolder<NativeDataBasicModel>(
                    if (basicModel == null) {
                        HttpClient.getInstance()
                            .execute(
                                BasicDetailRequest(
                                    tournamentId
                                ), NativeDataBasicModel::class.java
                            ).let {
                                if (it != null && it.isSucceed()) {
                                    it.get()
                                } else {
                                    null
                                }
                            }
                    } else {
                        basicModel
                    }.apply {
                        // Writing back the result, null included, means a failed fetch is tried
                        // again on the next load.
                        basicModel = this
                    }
                )
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    private fun loadMatchInfo(): Observable<ValueHolder<MatchBaseInfoResponse>> {
        return Observable.just("").map(object : Function<String, ValueHolder<MatchBaseInfoResponse>> {
            override fun apply(str: String): ValueHolder<MatchBaseInfoResponse> {
                return ValueHolder<MatchBaseInfoResponse>(
                    if (matchInfoResponse == null) {
                        // matchId is force-unwrapped, so a null matchId throws inside map and
                        // sends load to its error branch.
                        HttpClient.getInstance()
                            .execute(
                                MatchBaseInfoRequest(
                                    matchId!!,
                                    tournamentId
                                ), MatchBaseInfoResponse::class.java
                            ).let {
                                if (it != null && it.isSucceed()) {
                                    it.get()
                                } else {
                                    null
                                }
                            }
                    } else {
                        matchInfoResponse
                    }.apply {
                        matchInfoResponse = this
                    }
                )
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    /**
     * Follows the same cache-or-fetch pattern as loadBasicData, with a nullable holder type and
     * matchId passed without unwrapping.
     */
    private fun loadSchedule(): Observable<ValueHolder<NativeDataMatchScheduleResp?>> {
        return Observable.just("").map(object : Function<String, ValueHolder<NativeDataMatchScheduleResp?>> {
            override fun apply(str: String): ValueHolder<NativeDataMatchScheduleResp?> {
                return ValueHolder<NativeDataMatchScheduleResp?>(
                    if (scheduleResp == null) {
                        HttpClient.getInstance()
                            .execute(
                                ScheduleResultsRequest(
                                    matchId,
                                    tournamentId
                                ), NativeDataMatchScheduleResp::class.java
                            ).let {
                                if (it != null && it.isSucceed()) {
                                    it.get()
                                } else {
                                    null
                                }
                            }
                    } else {
                        scheduleResp
                    }.apply {
                        scheduleResp = this
                    }
                )
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    /**
     * Stores the list before the empty check, so buildHistoryBattleSection, which may build its
     * presenter from this field, sees the current data. The main title gets a callback with which
     * it can rebuild the section with other header, bottom and placeholder flags; the first build
     * uses false, false, true.
     */
    private fun bindHistoryBattles(historyBattles: MutableList<NativeMatchModel>?): MutableList<Any> {
        this.historyBattles = historyBattles
        val list = ArrayList<Any>()
        if (historyBattles == null || historyBattles.isEmpty()) {
            return list
        }
        list.add(MatchBattleMainTitlePresenter("历史交锋") { hasHeader, hasBottom, placeHolderLine ->
            buildHistoryBattleSection(hasHeader, hasBottom, placeHolderLine)
        })
        // The subtitle row gets matchId and the reverse flag from the constructor's matchBaseInfo.
        list.add(MatchBattleSubTitlePresenter(matchId, matchBaseInfo?.tournament?.needReverse()))
        list.addAll(buildHistoryBattleSection(false, false, true))
        return list
    }

    /**
     * Creates the history presenter on its first call with the list stored at that time, then only
     * changes its state flags, so every call returns the same single presenter. A list stored by a
     * later bindHistoryBattles call is not passed to a presenter that already exists.
     */
    private fun buildHistoryBattleSection(
        hasHeader: Boolean,
        hasBottom: Boolean,
        placeHolderLine: Boolean,
    ): MutableList<Any> {
        val list = ArrayList<Any>()
        if (historyBattleItem == null) {
            historyBattleItem = MatchHistoryBattlePresenter(matchId, matchBaseInfo, historyBattles)
        }
        historyBattleItem?.updateState(hasHeader, hasBottom, placeHolderLine)
        historyBattleItem?.let {
            list.add(it)
        }
        return list
    }

    /**
     * The section appears when either side has matches; unlike the history section it has no
     * subtitle row.
     */
    private fun buildRecentBattleItems(
        homeMatches: MutableList<NativeMatchModel>?,
        awayMatches: MutableList<NativeMatchModel>?,
    ): MutableList<Any> {
        recentHomeMatches = homeMatches
        recentAwayMatches = awayMatches
        val list = ArrayList<Any>()
        if ((recentHomeMatches == null || recentHomeMatches?.isEmpty() == true) && (recentAwayMatches == null || recentAwayMatches?.isEmpty() == true)) {
            return list
        }
        list.add(MatchBattleMainTitlePresenter("近期比赛") { hasHeader, hasBottom, placeHolderLine ->
            buildRecentBattleSection(hasHeader, hasBottom, placeHolderLine)
        })
        list.addAll(buildRecentBattleSection(false, false, true))
        return list
    }

    /**
     * Like buildHistoryBattleSection, it builds the presenter once from the stored home and away
     * lists and then only updates its flags.
     */
    private fun buildRecentBattleSection(
        hasHeader: Boolean,
        hasBottom: Boolean,
        placeHolderLine: Boolean
    ): MutableList<Any> {
        val list = ArrayList<Any>()
        if (recentBattleItem == null) {
            recentBattleItem = MatchRecentBattlePresenter(matchBaseInfo, recentHomeMatches, recentAwayMatches, matchId)
        }
        recentBattleItem?.updateState(hasHeader, hasBottom, placeHolderLine)
        recentBattleItem?.let {
            list.add(it)
        }
        return list
    }

    // Merges the three request results into one triple for the page
    private object TripleCombiner : io.reactivex.functions.Function3<ValueHolder<NativeDataBasicModel>, ValueHolder<MatchBaseInfoResponse>, ValueHolder<NativeDataMatchScheduleResp?>, Triple<NativeDataBasicModel?, MatchBaseInfoResponse?, NativeDataMatchScheduleResp?>> {

        /**
         * A ValueHolder may hold null for a failed request; the triple keeps that null, so the
         * page builders skip the matching sections.
         */
        override fun apply(first: ValueHolder<NativeDataBasicModel>, second: ValueHolder<MatchBaseInfoResponse>, third: ValueHolder<NativeDataMatchScheduleResp?>): Triple<NativeDataBasicModel?, MatchBaseInfoResponse?, NativeDataMatchScheduleResp?> {
            return Triple(first.value, second.value, third.value)
        }
    }
}
