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

/** M15 football data tab and M15b basketball data tab: their requests and the sections shown. */
@RunWith(RobolectricTestRunner::class)
class MatchDataTabTest {
    @get:Rule
    val api = TestApi()
    private var loaded = false
    private val parent = object : DetailLoadListener {
        override fun onDataLoaded() {}
        override fun onLoadingChanged(isLoading: Boolean) { loaded = isLoading }
    }

    private val schedule = """{"homeFutureMatch":[{"matchId":"3101","matchTime":1766476800,"homeTeamName":"Lakeside FC",
        "awayTeamName":"Cliff Town","tournamentName":"Harbour League"}],
        "awayFutureMatch":[{"matchId":"3102","matchTime":1766563200,"homeTeamName":"Reef City","awayTeamName":"Hill Rovers",
        "tournamentName":"Harbour League"}]}"""

    @Before
    fun setUp() {
        DomainState.VZHAN_API = api.server.url
    }

    private fun open(fragment: Fragment): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        api.idleUntil { loaded }
        return activity
    }

    private fun texts(activity: FragmentActivity, listId: Int): List<String> {
        val list = activity.findViewById<RecyclerView>(listId)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        shadowOf(Looper.getMainLooper()).idle()
        fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
        return all(list).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
    }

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
        assertTrue(shown.toString(), shown.containsAll(listOf("Lakeside FC积分", "Hill Rovers积分", "赛程安排", "Cliff Town", "Reef City")))
    }

    @Test
    fun footballDataTabWithoutDataSaysSo() {
        val fragment = SoccerNativeDataFragment().apply { setup(CommonTabModel("data_v1", "分析"), "3001", "1", parent, null) }
        val activity = open(fragment)
        assertTrue(texts(activity, R.id.oddSoccerDataRecyclerView).contains("暂无数据"))
    }

    @Test
    fun basketballDataTabShowsScoreRankAndSchedule() {
        api.serve("new-match/basketball/score-rank", """{"home_table":{"area":"东部","matches_total":"20","win_total":"12",
            "loss_total":"8","position_total":"3","win_pct_total":"0.6"},"away_table":{"matches_total":"20","win_total":"9",
            "loss_total":"11","position_total":"9","win_pct_total":"0.45"}}""")
        api.serve("new-match/football/detail/schedule-results", schedule)
        val fragment = BasketNativeDataFragment().apply { setMatchParams(CommonTabModel("data_v1", "数据"), "5001", "2", parent, null) }
        val activity = open(fragment)

        assertEquals("5001", api.calls("/new-match/basketball/score-rank").single().params["match_id"])
        val scheduleCall = api.calls("/new-match/football/detail/schedule-results").single().params
        assertEquals("2", scheduleCall["sport_id"])
        assertEquals("5001", scheduleCall["match_id"])
        val shown = texts(activity, R.id.oddBasketDataRecyclerView)
        assertTrue(shown.toString(), shown.containsAll(listOf("积分排名", "（东部）", "60%", "45%", "赛程安排", "Reef City")))
    }

    @Test
    fun footballCupTableAndRecordRowsStandUnderTheirHeadings() {
        api.serve("new-match/football/detail/basic", """{"cupScoreRank":{"whole":[{"team_id":"21","team_cn":"Lakeside FC",
            "position":"1","matches_count":"3","win_count":"2","draw_count":"1","loss_count":"0","goals":"7/2","goal_diff":"5",
            "points":"7"}],"half":[{"team_id":"21","position":"1"}]},"recordFeature":{"home":{"before":{"win_count":4,
            "draw_count":1,"loss_count":2,"win_handicap_count":3,"draw_handicap_count":5,"loss_handicap_count":6,"opposite_team_count":"10"}}}}""")
        api.serve("new-match/detail/base-info", """{"match_id":"3001","tournament_type":2,"homeTeam":{"team_id":"21"},"awayTeam":{"team_id":"22"}}""")
        val activity = open(SoccerNativeDataFragment().apply { setup(CommonTabModel("data_v1", "分析"), "3001", "1", parent, null) })
        texts(activity, R.id.oddSoccerDataRecyclerView)
        fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
        val shown = all(activity.findViewById(R.id.oddSoccerDataRecyclerView)).filter { it.isShown }
        fun box(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
        // A row's cells share one line, each under its heading (the nearest one above), the headings left to right.
        fun check(words: List<String>, ids: List<Int>) {
            val cells = ids.map { id -> box(shown.first { it.id == id }) }
            val heads = words.map { w ->
                shown.filter { it is TextView && it.text.toString() == w }.map(::box).filter { it.bottom <= cells[0].top }.maxByOrNull { it.top }
                    ?: throw AssertionError("no heading $w")
            }
            assertEquals(1, cells.map { it.top }.distinct().size)
            assertEquals(heads.map { it.left }.sorted(), heads.map { it.left })
            heads.zip(cells).forEach { (h, c) -> assertTrue("$h over $c", c.centerX() in h.left..h.right) }
        }
        check(listOf("排名", "球队", "赛", "胜", "平", "负", "进/失", "净胜", "积分"), listOf(R.id.cupRankPosition, R.id.cupRankTeamName,
            R.id.cupRankMatchCount, R.id.cupRankWin, R.id.cupRankDraw, R.id.cupRankLoss, R.id.cupRankGoalLoss, R.id.cupRankClean, R.id.cupRankPoint))
        check(listOf("对阵", "胜", "平", "负", "赢盘", "走盘", "输盘"), listOf(R.id.recordFeatureTitle, R.id.recordFeatureWin, R.id.recordFeatureDraw,
            R.id.recordFeatureLoss, R.id.recordFeatureHandicapWin, R.id.recordFeatureHandicapDraw, R.id.recordFeatureHandicapLoss))
    }
}
