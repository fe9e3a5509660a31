/*
 * Adds the football or basketball data fragment to a bare FragmentActivity, with the API domain
 * pointed at TestApi, and waits for the fragment to report loading. texts() then measures and lays
 * out the fragment's RecyclerView at 1080 by 8000 and reads every shown TextView. The tests check
 * each request's parameters and the sections and values shown; with nothing served, the empty-data
 * text shows. assertRowUnderHeadings checks that a table row's cells sit on one line and each one
 * is centred under the nearest matching heading above the row.
 */
package com.nortania.modules.match

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.nortania.core.global.DomainState
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.modules.match.business.basket.detail.page.BasketNativeDataFragment
import com.nortania.modules.match.business.matchcommon.detail.listener.DetailLoadListener
import com.nortania.modules.match.business.soccer.detail.page.SoccerNativeDataFragment
import com.nortania.network.TestApi
import com.nortania.sk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Football data tab and basketball data tab: their requests and the sections shown. */
@RunWith(RobolectricTestRunner::class)
class MatchDataTabTest {
    @get:Rule
    val api = TestApi()
    /**
     * Holds the last value passed to onLoadingChanged; open() waits until it is true.
     */
    private var loaded = false
    private val parent = object : DetailLoadListener {
        override fun onDataLoaded() {}
        override fun onLoadingChanged(isLoading: Boolean) { loaded = isLoading }
    }

    /**
     * Shared schedule answer with one future match per side; the opposing team names are what the
     * tests look for among the shown texts.
     */
    private val schedule = """{"homeFutureMatch":[{"matchId":"3101","matchTime":1766476800,"homeTeamName":"Lakeside FC",
        "awayTeamName":"Cliff Town","tournamentName":"Harbour League"}],
        "awayFutureMatch":[{"matchId":"3102","matchTime":1766563200,"homeTeamName":"Reef City","awayTeamName":"Hill Rovers",
        "tournamentName":"Harbour League"}]}"""

    @Before
    fun setUp() {
        // Set before each fragment is added, so the fragments' requests reach the test server.
        DomainState.VZHAN_API = api.server.url
    }

    private fun open(fragment: Fragment): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, before the wait below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        api.idleUntil { loaded }
        return activity
    }

    private fun texts(activity: FragmentActivity, listId: Int): List<String> {
        val list = activity.findViewById<RecyclerView>(listId)
        // A RecyclerView only binds the rows that fit its size, so the exact 1080 by 8000 measure
        // and layout gives room for every row these answers produce.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        shadowOf(Looper.getMainLooper()).idle()
        // isShown drops views that are gone or inside a hidden parent.
        return views(list).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
    }

    /**
     * Depth-first list of the view and all its descendants, each parent before its children.
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    @Test
    fun footballDataTabShowsStandingsAndSchedule() {
        api.serve("new-match/football/detail/basic", """{"leagueScoreRank":{
            "whole":{"home_table":{"grade":"积分","total":{"position":"1","points":"30"}},"away_table":{"grade":"积分","total":{"position":"4"}}},
            "half":{"home_table":{"total":{"position":"2"}},"away_table":{"total":{"position":"5"}}}}}""")
        api.serve("new-match/detail/base-info", """{"match_id":"3001","tournament_type":1,
            "homeTeam":{"team_name":"Lakeside FC","team_id":"21"},"awayTeam":{"team_name":"Hill Rovers","team_id":"22"},
            "tournament":{"tournament_name":"Harbour League"}}""")
        api.serve("new-match/football/detail/schedule-results", schedule)
        val fragment = SoccerNativeDataFragment().apply { setup(CommonTabModel("data_v1", "分析"), "3001", "1", parent, null) }
        val activity = open(fragment)

        assertEquals("3001", api.calls("/new-match/football/detail/basic").single().params["match_id"])
        val info = api.calls("/new-match/detail/base-info").single().params
        assertEquals("1", info["sport_id"])
        assertEquals("3001", info["match_id"])
        assertEquals("3001", api.calls("/new-match/football/detail/schedule-results").single().params["match_id"])
        val shown = texts(activity, R.id.oddSoccerDataRecyclerView)
        // Each standings heading joins the team name with the grade text, for example Lakeside FC
        // followed by the grade.
        assertTrue(shown.toString(), shown.containsAll(listOf("Lakeside FC积分", "Hill Rovers积分", "赛程安排", "Cliff Town", "Reef City")))
    }

    @Test
    fun footballDataTabWithoutDataSaysSo() {
        val fragment = SoccerNativeDataFragment().apply { setup(CommonTabModel("data_v1", "分析"), "3001", "1", parent, null) }
        val activity = open(fragment)
        // Nothing is served on any path, so the list shows the empty-data text.
        assertTrue(texts(activity, R.id.oddSoccerDataRecyclerView).contains("暂无数据"))
    }

    @Test
    fun basketballDataTabShowsScoreRankAndSchedule() {
        api.serve("new-match/basketball/score-rank", """{"home_table":{"area":"东部","matches_total":"20","win_total":"12",
            "loss_total":"8","position_total":"3","win_pct_total":"0.6"},"away_table":{"matches_total":"20","win_total":"9",
            "loss_total":"11","position_total":"9","win_pct_total":"0.45"}}""")
        api.serve("new-match/football/detail/schedule-results", schedule)
        // Basketball uses the football schedule path, sent with sport_id 2 and match 5001.
        val fragment = BasketNativeDataFragment().apply { setMatchParams(CommonTabModel("data_v1", "数据"), "5001", "2", parent, null) }
        val activity = open(fragment)

        assertEquals("5001", api.calls("/new-match/basketball/score-rank").single().params["match_id"])
        val scheduleCall = api.calls("/new-match/football/detail/schedule-results").single().params
        assertEquals("2", scheduleCall["sport_id"])
        assertEquals("5001", scheduleCall["match_id"])
        val shown = texts(activity, R.id.oddBasketDataRecyclerView)
        // win_pct_total 0.6 and 0.45 appear as 60% and 45%, and the area appears inside full-width
        // parentheses.
        assertTrue(shown.toString(), shown.containsAll(listOf("积分排名", "（东部）", "60%", "45%", "赛程安排", "Reef City")))
        // Each standings number stands under its word.
        assertRowUnderHeadings(activity, "赛" to R.id.basketScoreRankCount, "胜" to R.id.basketScoreRankWin, "负" to R.id.basketScoreRankLoss,
            "排名" to R.id.basketScoreRankPosition, "胜率" to R.id.basketScoreRankRate, list = R.id.oddBasketDataRecyclerView)
    }

    @Test
    fun footballTableRowsStandOnOneLineUnderTheirHeadings() {
        api.serve("new-match/football/detail/basic", """{"leagueScoreRank":{"whole":{"home_table":{"total":{"matches_count":"20",
            "win_count":"11","draw_count":"4","loss_count":"5","goals":"30-18","points":"37","position":"3","win_rate":"55"}}},
            "half":{"home_table":{}}}}""")
        api.serve("new-match/detail/base-info", """{"match_id":"3001","tournament_type":1,
            "homeTeam":{"team_name":"Lakeside FC","team_id":"21"},"awayTeam":{"team_name":"Hill Rovers","team_id":"22"}}""")
        api.serve("new-match/football/detail/schedule-results", """{"historyBattle":[{"matchId":"2901","matchTime":1760054400,
            "tournamentName":"Harbour League","homeTeamId":"21","awayTeamId":"22","homeTeamName":"Lakeside FC","awayTeamName":"Hill Rovers",
            "homeStandardScore":3,"awayStandardScore":0,"homeHalfScore":1,"awayHalfScore":0,"asPan":"0.5","tlPan":"2.5"}],
            "homeHistoryMatch":[{"matchId":"2902","homeTeamId":"21","homeScore":2,"awayScore":1}],
            "homeFutureMatch":[{"matchId":"3101","matchTime":1766476800,"homeTeamName":"Lakeside FC","awayTeamName":"Cliff Town"}]}""")
        // Only the home league table has counts; the history and recent matches use team ids 21
        // and 22, the same as base-info.
        val activity = open(SoccerNativeDataFragment().apply { setup(CommonTabModel("data_v1", "分析"), "3001", "1", parent, null) })
        assertRowUnderHeadings(activity, "赛" to R.id.leagueRankMatchNum, "胜" to R.id.leagueRankWin, "平" to R.id.leagueRankDraw,
            "负" to R.id.leagueRankLoss, "进/失" to R.id.leagueRankWinLoss, "积分" to R.id.leagueRankPoints, "排名" to R.id.leagueRankPosition,
            "胜率" to R.id.leagueRankRatio)
        assertRowUnderHeadings(activity, "主队" to R.id.battleHomeTeamName, "比分\n(半场)" to R.id.battleScore,
            "客队" to R.id.battleAwayTeamName, "亚盘" to R.id.battleAsResult, "大小" to R.id.battleTlResult)
        assertRowUnderHeadings(activity, "日期" to R.id.matchFutureDate, "时间" to R.id.matchFutureTime, "间隔" to R.id.matchFutureInterval)
        // A 近期比赛 block's title reads the team's name, then its summary.
        val title = views(activity.findViewById(R.id.oddSoccerDataRecyclerView)).first { it.id == R.id.matchRecentTeamTitle }
        val sub = (title.parent as View).findViewById<TextView>(R.id.matchRecentTeamSub)
        // Title and summary share one line: the title ends at or before the summary's left edge,
        // and their vertical ranges overlap.
        assertTrue(sub.text.startsWith("（近1场") && title.right <= sub.left && title.top < sub.bottom && sub.top < title.bottom)
    }

    @Test
    fun footballCupTableAndRecordRowsStandUnderTheirHeadings() {
        api.serve("new-match/football/detail/basic", """{"cupScoreRank":{"whole":[{"team_id":"21","team_cn":"Lakeside FC",
            "position":"1","matches_count":"3","win_count":"2","draw_count":"1","loss_count":"0","goals":"7/2","goal_diff":"5",
            "points":"7"}],"half":[{"team_id":"21","position":"1"}]},"recordFeature":{"home":{"before":{"win_count":4,
            "draw_count":1,"loss_count":2,"win_handicap_count":3,"draw_handicap_count":5,"loss_handicap_count":6,"opposite_team_count":"10"}}}}""")
        // Served with tournament_type 2 and cupScoreRank instead of leagueScoreRank; the cup table
        // and record rows are checked here.
        api.serve("new-match/detail/base-info", """{"match_id":"3001","tournament_type":2,"homeTeam":{"team_id":"21"},"awayTeam":{"team_id":"22"}}""")
        val activity = open(SoccerNativeDataFragment().apply { setup(CommonTabModel("data_v1", "分析"), "3001", "1", parent, null) })
        assertRowUnderHeadings(activity, "排名" to R.id.cupRankPosition, "球队" to R.id.cupRankTeamName, "赛" to R.id.cupRankMatchCount,
            "胜" to R.id.cupRankWin, "平" to R.id.cupRankDraw, "负" to R.id.cupRankLoss, "进/失" to R.id.cupRankGoalLoss,
            "净胜" to R.id.cupRankClean, "积分" to R.id.cupRankPoint)
        assertRowUnderHeadings(activity, "对阵" to R.id.recordFeatureTitle, "胜" to R.id.recordFeatureWin, "平" to R.id.recordFeatureDraw,
            "负" to R.id.recordFeatureLoss, "赢盘" to R.id.recordFeatureHandicapWin, "走盘" to R.id.recordFeatureHandicapDraw,
            "输盘" to R.id.recordFeatureHandicapLoss)
    }

    /**
     * A table row's cells share one line left to right, each centred under its heading word (the nearest one above).
     */
    private fun assertRowUnderHeadings(activity: FragmentActivity, vararg cells: Pair<String, Int>, list: Int = R.id.oddSoccerDataRecyclerView) {
        // Called only for its layout and looper idling; the returned texts are not used.
        texts(activity, list)
        val shown = views(activity.findViewById(list)).filterIsInstance<TextView>().filter { it.isShown }
        // Uses window coordinates, so cells and headings from different rows are compared on one
        // axis.
        fun box(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
        // Takes the first shown view with each id, which is the first such row in depth-first
        // order.
        val boxes = cells.map { (_, id) -> box(shown.first { it.id == id }) }
        // Neighbours must run left to right with one pixel of slack and overlap vertically, so a
        // cell ending at x=300 passes next to one that starts at 299.
        boxes.zipWithNext { a, b -> assertTrue("$a then $b", a.right <= b.left + 1 && a.top < b.bottom && b.top < a.bottom) }
        // Headings are shown texts equal to the word that lie wholly above the row's first cell;
        // of those, the lowest one, the nearest to the row, is used.
        cells.zip(boxes) { (word, _), b ->
            val heading = shown.filter { it.text.toString() == word }.map(::box).filter { it.bottom <= boxes[0].top }.maxByOrNull { it.top }
                ?: throw AssertionError("no heading $word")
            // The centres may differ by up to half the cell's width, so a 100 px cell passes when
            // its centre is within 50 px of its heading's centre.
            assertEquals(word, b.exactCenterX(), heading.exactCenterX(), b.width() / 2f)
        }
    }
}
