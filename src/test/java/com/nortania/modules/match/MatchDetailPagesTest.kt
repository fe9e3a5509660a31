/*
 * Tests the match detail screens against the local server of the TestApi rule, in two ways: some
 * tests drive a presenter directly through a hand-written view that records its callbacks, and
 * others launch MatchSoccerDetailActivity under Robolectric and read the laid-out view tree. setUp
 * copies the /match-api resource tree into the server's root, points DomainState.VZHAN_API at the
 * server and serves the two-tab answer. Each test then serves the answers it needs before it opens
 * the activity or calls the presenter. The view helpers walk the hierarchy depth-first and compare
 * window positions, so the layout checks depend on the @Config screen qualifier. Each test waits
 * with api.idleUntil, then destroys the presenter or finishes the activity.
 */
package com.nortania.modules.match

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.nortania.core.component.activity.FloatDialog
import com.nortania.core.view.dialog.common.CommonDialog
import com.nortania.network.client.HttpClient
import com.nortania.modules.match.business.soccer.view.PlayerView
import com.yanzhenjie.nohttp.rest.Interceptor
import com.yanzhenjie.nohttp.rest.RestRequest
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import com.nortania.imageloader.ImageLoaderManager
import org.robolectric.RuntimeEnvironment
import android.widget.TextView
import com.nortania.modules.match.business.soccer.detail.MatchSoccerDetailActivity
import com.nortania.sk.R
import org.robolectric.Robolectric
import android.util.SparseArray
import com.nortania.modules.businesscommon.ads.CommonAdsResp
import com.nortania.modules.match.business.soccer.detail.contract.SoccerDetailPresenterImpl
import com.nortania.modules.match.business.soccer.detail.model.MatchSoccerLiveTrendResponse
import com.nortania.modules.match.business.soccer.detail.page.LiveTrendView
import com.nortania.core.global.DomainState
import com.nortania.modules.businessbase.vhs.empty.CommonEmptyPresenter
import com.nortania.modules.main.service.model.CommonTabResponse
import com.nortania.modules.match.business.basket.detail.BasketNativeDataPresenter
import com.nortania.modules.match.business.basket.detail.contract.BasketDetailView
import com.nortania.modules.match.business.basket.detail.model.MatchBasketDetailLiveResp
import com.nortania.modules.match.business.matchcommon.detail.page.data.vhs.MatchLineupMapItemPresenter
import com.nortania.modules.match.business.soccer.detail.SoccerDetailPresenter
import com.nortania.modules.match.business.soccer.detail.contract.LineUpPresenter
import com.nortania.modules.match.business.soccer.detail.contract.SoccerDetailView
import com.nortania.modules.match.business.soccer.detail.model.EventSpecialModel
import com.nortania.modules.match.business.soccer.detail.model.EasyGoalResponse
import com.nortania.modules.match.business.soccer.detail.model.MatchDetailStateNumResp
import com.nortania.modules.match.business.soccer.detail.model.MatchBgResponse
import com.nortania.modules.match.business.soccer.detail.model.MatchSoccerDetailWeatherResp
import com.nortania.modules.match.business.soccer.detail.model.SoccerPlayerRatingInfoResp
import com.nortania.modules.match.business.soccer.detail.model.MatchSoccerDetailLiveResp
import com.nortania.modules.match.business.soccer.detail.page.SoccerDetailPageView
import com.nortania.modules.match.business.soccer.detail.vhs.LineupInjuryPresenter
import com.nortania.modules.match.business.soccer.detail.vhs.LineupTeamInfoPresenter
import com.nortania.network.TestApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Football detail, basketball detail, live trend and lineup tab loaded by their presenters;
 * on the football page, the live tab's events and a lineup player's rating.
 */
@RunWith(RobolectricTestRunner::class)
class MatchDetailPagesTest {
    /**
     * Gives every test the server with its url, the root folder it answers from, serve, the calls
     * it has recorded and the idleUntil wait.
     */
    @get:Rule
    val api = TestApi()
    /**
     * Default tab answer with data_v1 as the default tab and lineup second; the football presenter
     * test expects exactly these two tab keys in this order.
     */
    private val tabs = """{"tab":"data_v1","list":[{"tab":"data_v1","tab_name":"分析"},{"tab":"lineup","tab_name":"阵容"}]}"""

    @Before
    fun setUp() {
        // The !! makes setUp fail at once if the fixture folder is not on the test classpath.
        File(javaClass.getResource("/match-api")!!.toURI()).copyRecursively(api.root)
        DomainState.VZHAN_API = api.server.url
        // Served after the fixture copy, so every test starts with the two tabs above; tests that
        // need a single live or lineup tab serve their own answer for this path.
        api.serve("match/detail/tab", tabs)
    }

    /**
     * Match id 3001 is the one the fixtures and the served answers describe, and the one the call
     * assertions expect.
     */
    private fun openSoccerDetail(): MatchSoccerDetailActivity {
        // The image loader is initialised on the Robolectric application before the activity is
        // built, so it is ready while setup() creates, starts and resumes the activity.
        ImageLoaderManager.getInstance().init(RuntimeEnvironment.getApplication(), null)
        return Robolectric.buildActivity(MatchSoccerDetailActivity::class.java, Intent().putExtra("match_id", "3001")).setup().get()
    }

    /**
     * Pre-order depth-first list of a view and all its descendants: a group with children a and b,
     * where a holds c, gives [group, a, c, b].
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * Keeps only TextViews for which isShown is true, meaning they and every ancestor are visible,
     * and drops empty texts, so hidden placeholders and blank labels never match; the order is
     * tree order.
     */
    private fun texts(v: View) = views(v).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }.filter { it.isNotEmpty() }

    /**
     * Returns the first shown TextView whose whole text equals the argument, or null; partial text
     * never matches.
     */
    private fun Activity.shown(text: String) = views(window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }

    /**
     * Window coordinates [x, y] of the top-left corner of that text's view; the !! throws if the
     * text is not shown, so call it only after waiting for the text.
     */
    private fun Activity.at(text: String) = IntArray(2).also { shown(text)!!.getLocationInWindow(it) }

    @Test
    fun soccerDetailPageOpensOnTheMatch() {
        val activity = openSoccerDetail()
        val host = activity.findViewById<TextView>(R.id.tvSoccerHostName)
        // Waits for both the tab request and the bound host name, so the detail request below has
        // surely been recorded; first() would throw if it had not.
        api.idleUntil { api.calls("/match/detail/tab").isNotEmpty() && host.text.toString() == "Lakeside FC" }

        assertEquals("3001", api.calls("/match/football/detail").first().params["match_id"])
        assertEquals("Lakeside FC", host.text.toString())
        activity.finish()
    }

    @Test
    fun soccerDetailShowsLiveInfoAndTabs() {
        var live: MatchSoccerDetailLiveResp? = null
        var tabResp: CommonTabResponse? = null
        var loaded: Boolean? = null
        val presenter = SoccerDetailPresenter("3001")
        presenter.setView(object : SoccerDetailView {
            override fun showLiveInfo(matchSoccerLiveResp: MatchSoccerDetailLiveResp?, commonTabResponse: CommonTabResponse?) {
                live = matchSoccerLiveResp
                tabResp = commonTabResponse
            }
            override fun showEventsAndGoal(resp: MatchSoccerDetailLiveResp?, eventSpecial: List<EventSpecialModel>?, goal: EasyGoalResponse?) = Unit
            override fun showStateAndWeather(resp: MatchDetailStateNumResp?, eventSpecial: List<EventSpecialModel>?, bgResp: MatchBgResponse?, weatherResp: MatchSoccerDetailWeatherResp?) = Unit
            override fun showLoading2(show: Boolean) { loaded = show }
            override fun showErrorMessage(msg: String?) = Unit
            override fun showEmptyMessage(msg: String?) = Unit
        })

        // Polling is stopped before the wait, and the single() checks below need exactly one tab
        // request and exactly one detail request.
        presenter.stopPolling()
        // Stops at the first showLoading2 call; only that callback and showLiveInfo record
        // anything, and every other view callback is ignored.
        api.idleUntil { loaded != null }
        presenter.onDestroy()

        assertEquals(true, loaded)
        assertEquals("Lakeside FC", live?.mMatchSoccerInfo?.homeInfo?.cnAlias)
        assertEquals(listOf("data_v1", "lineup"), tabResp?.list?.map { it.tab })
        // The football presenter asks for tabs with sport_id 1, where the basketball test expects
        // 2.
        assertEquals("1", api.calls("/match/detail/tab").single().params["sport_id"])
        assertEquals("3001", api.calls("/match/football/detail").single().params["match_id"])
    }

    @Test
    fun basketballDetailShowsLiveInfoAndTabs() {
        // Overrides the basketball fixture: is_collect 1 should read as collected, and team_name
        // should come out as the home team's cnAlias.
        api.serve("match/basketball/detail", """{"match_info":{"match_id":"5001","status":1,"status_code":0,"is_collect":1,
            "home_info":{"team_id":"31","team_name":"River Hawks"}},"event_list":[]}""")
        var live: MatchBasketDetailLiveResp? = null
        var tabResp: CommonTabResponse? = null
        var loaded: Boolean? = null
        val presenter = BasketNativeDataPresenter("5001")
        presenter.bindView(object : BasketDetailView {
            override fun setLoading(show: Boolean) { loaded = show }
            override fun showError(msg: String?) = Unit
            override fun showStateAndBackground(state: MatchDetailStateNumResp?, bg: MatchBgResponse?) = Unit
            override fun showLiveDetail(resp: MatchBasketDetailLiveResp?) = Unit
            override fun showTitle(title: String?) = Unit
            override fun showLiveWithTabs(liveResp: MatchBasketDetailLiveResp?, tabLiveResponse: CommonTabResponse?) {
                live = liveResp
                tabResp = tabLiveResponse
            }
        })

        // onDestroy2 is called before the wait, and the loading and tab callbacks are still
        // expected after it; onDestroy comes once the wait ends.
        presenter.onDestroy2()
        api.idleUntil { loaded != null }
        presenter.onDestroy()

        assertEquals(true, loaded)
        assertTrue(live?.mMatchBasketInfo?.isCollected() == true)
        assertEquals("River Hawks", live?.mMatchBasketInfo?.homeInfo?.cnAlias)
        // The two tabs are the default answer served in setUp.
        assertEquals(2, tabResp?.list?.size)
        assertEquals("2", api.calls("/match/detail/tab").single().params["sport_id"])
    }

    @Test
    fun liveTabTrendDropsRepeatedMinutesAndSplitsTeams() {
        // Two team-1 points share minute 10, and the team-2 point at minute 20 carries type 18;
        // the expected list keeps one point per minute and inserts a separator between the two
        // teams.
        api.serve("new-match/football/live/curve", """{"current_time":2,"list":[{"x":10,"y":3,"team":"1","type_id":"9"},
            {"x":10,"y":1,"team":"1"},{"x":20,"y":2,"team":"2","type_id":"18"}]}""")
        var trend: List<MatchSoccerLiveTrendResponse>? = null
        var groups: SparseArray<ArrayList<MatchSoccerLiveTrendResponse>>? = null
        var half: Int? = null
        // The curve answer reaches this view through onTrendsLoaded; onLiveTrendLoaded is left
        // empty, and its data is never checked.
        val presenter = SoccerDetailPresenterImpl()
        presenter.attachView(object : LiveTrendView {
            override fun onTrendsLoaded(ad: CommonAdsResp?, goalInfo: EasyGoalResponse?, liveTrendList: ArrayList<MatchSoccerLiveTrendResponse>?,
                                        easyTrendMap: SparseArray<ArrayList<MatchSoccerLiveTrendResponse>>?, halfStatus: Int?) {
                trend = liveTrendList
                groups = easyTrendMap
                half = halfStatus
            }
            override fun onLiveTrendLoaded(liveTrendList: ArrayList<MatchSoccerLiveTrendResponse>?,
                                           easyTrendMap: SparseArray<ArrayList<MatchSoccerLiveTrendResponse>>?, halfStatus: Int?) = Unit
        })

        // loadLineup is the call that requests the live curve for this match, as the last
        // assertion checks.
        presenter.loadLineup("3001")
        // halfStatus is the last value recorded, so a non-null half means the other two fields
        // have been set too.
        api.idleUntil { half != null }
        presenter.onDestroy()

        // The second point at minute 10 is dropped; a zero point of team "0" separates the two teams.
        assertEquals(listOf(10f, 15f, 20f), trend?.map { it.x })
        // The separator sits between the two real points, here at x 15 between minutes 10 and 20.
        assertEquals("0", trend!![1].team)
        // The SparseArray is keyed by team number; key 1 holds only the type-9 point and key 2
        // only the type-18 point.
        assertEquals(listOf("9"), groups!![1].map { it.type_id })
        assertEquals(listOf("18"), groups!![2].map { it.type_id })
        assertEquals("3001", api.calls("/new-match/football/live/curve").single().params["match_id"])
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    fun liveTabShowsItsEventsAlsoWhenItsCurveAnswersBeforeTheMatchState() {
        // With a single live tab, that tab is the page the activity builds first.
        api.serve("match/detail/tab", """{"tab":"live","list":[{"tab":"live","tab_name":"直播"}]}""")
        // The weather, last of the match state requests, waits until the live tab has built its list from the curve.
        val curveShown = CountDownLatch(1)
        // The interceptor runs for each request and blocks only those whose URL ends in /weather,
        // at most 5 s each, so a missed countDown slows the test down but does not hang it.
        HttpClient.getInstance().init(RuntimeEnvironment.getApplication(), object : Interceptor {
            override fun onRequest(request: RestRequest<*>) {
                if (request.url().endsWith("/weather")) curveShown.await(5, TimeUnit.SECONDS)
            }
            override fun onException(e: Exception) = e
        })
        val activity = openSoccerDetail()
        // Texts are read only inside the detail pages container, so header texts do not count.
        val pages = activity.findViewById<View>(R.id.matchDetailMainPages)
        // The live list already shows its empty-content text while the weather request is still
        // held back.
        assertTrue(api.idleUntil { "暂无内容" in texts(pages) })
        // Releasing the latch lets the weather request and the rest of the match state complete.
        curveShown.countDown()

        // The event text must appear after the late state answer, even though the curve was
        // handled first.
        assertTrue(api.idleUntil { "Lakeside FC goal" in texts(pages) })
        activity.finish()
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    fun tappingALineupPlayerShowsTheirRatingAndClosesTheLoading() {
        // The lineup fixture is replaced with one starter per side at position 2, each with a
        // rating; the player statistics answer belongs to the home starter p9.
        api.serve("match/detail/tab", """{"tab":"lineup","list":[{"tab":"lineup","tab_name":"阵容"}]}""")
        api.serve("mongo/match/lineup/football", """{"has_lineup":"1","home_formation":"4-3-3","away_formation":"4-4-2",
            "home_starter_list":[{"player_id":"p9","player_name":"K. Stone","position":"2","rating":7.6}],
            "away_starter_list":[{"player_id":"p21","player_name":"L. Brook","position":"2","rating":6.8}]}""")
        api.serve("mongo/match/lineup/player-statics", """{"player_info":{"player_id":"p9","player_name":"K. Stone","rating":7.6},
            "static_list":[{"type_id":2,"type_name":"射门","type_value":"3"},{"type_id":5,"type_name":"传球","type_value":"41"}]}""")
        val activity = openSoccerDetail()
        // Re-scans the tree on each call, because the lineup rows are built only after the answers
        // arrive.
        fun player() = views(activity.window.decorView).filterIsInstance<PlayerView>().firstOrNull { "K. Stone" in texts(it) }
        assertTrue(api.idleUntil { player() != null })
        player()!!.performClick()
        // Waits for the rating dialog, which is shown only after the player-statics answer.
        assertTrue(api.idleUntil { ShadowDialog.getLatestDialog() is CommonDialog })

        // The request carries the player_id of the tapped starter.
        assertEquals("p9", api.calls("/mongo/match/lineup/player-statics").single().params["player_id"])
        val rating = ShadowDialog.getLatestDialog()
        assertTrue(rating.isShowing)
        // Expected dialog: the name and rating joined by two spaces and the word 评分, one line per
        // statistic in the answer's order, each as name, two spaces and value, then the 确定 button.
        assertEquals(listOf("K. Stone  评分 7.6", "射门  3\n传球  41", "确定"), texts(rating.window!!.decorView))
        // The loading dialog shown for the request is closed.
        assertTrue(ShadowDialog.getShownDialogs().none { it is FloatDialog && it.isShowing })
        activity.finish()
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    fun lineupPitchMirrorsTheHomeRowsWithItsGoalkeeperAtItsOwnEnd() {
        api.serve("match/detail/tab", """{"tab":"lineup","list":[{"tab":"lineup","tab_name":"阵容"}]}""")
        api.serve("mongo/match/lineup/football", """{"has_lineup":"1","referee_info":"R. Vale","home_formation":"4-3-3","away_formation":"4-4-2",
            "home_starter_list":[{"player_name":"H. Keeper","position":"1"},{"player_name":"H. Back","position":"2"}],
            "away_starter_list":[{"player_name":"A. Keeper","position":"1"},{"player_name":"A. Back","position":"2"}]}""")
        val activity = openSoccerDetail()
        // Top edge of a view in window coordinates.
        fun y(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        fun player(name: String) = views(activity.window.decorView).filterIsInstance<PlayerView>().firstOrNull { name in texts(it) }
        // Waiting for one starter is enough, because both sides' starters come from the same
        // lineup answer.
        assertTrue(api.idleUntil { player("H. Keeper") != null })

        // Away keeper at the top edge, both back lines toward the middle, the home keeper at the bottom edge.
        assertEquals(listOf("A. Keeper", "A. Back", "H. Back", "H. Keeper"), listOf("H. Back", "A. Keeper", "H. Keeper", "A. Back").sortedBy { y(player(it)!!) })
        // The referee has a row of its own, apart from the teams' names and formations.
        val referee = activity.findViewById<TextView>(R.id.matchRefereeInfoView)
        assertEquals("R. Vale", referee.text.toString())
        // Each team label must lie wholly above or wholly below the referee row; edges that touch
        // count as apart, and any vertical overlap fails.
        for (id in listOf(R.id.tvGuestName, R.id.tvGuestLiveName, R.id.tvHostName, R.id.tvHostLiveName)) {
            val team = activity.findViewById<View>(id)
            assertTrue(y(team) + team.height <= y(referee) || y(referee) + referee.height <= y(team))
        }
        activity.finish()
    }

    /** A substitution and an injury each read as one line, their parts left to right. */
    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    fun lineupSubstitutionAndInjuryRowsEachReadAsOneLine() {
        api.serve("match/detail/tab", """{"tab":"lineup","list":[{"tab":"lineup","tab_name":"阵容"}]}""")
        // One home substitution with shirt numbers and position names, one away substitution with
        // names only, and one home injury with statistics, identity and reason.
        api.serve("mongo/match/lineup/football", """{"has_lineup":"1","home_team_info":{"team_name":"Lakeside FC"},"away_team_info":{"team_name":"Hill Rovers"},
            "home_substitute_info":[{"show_time":"62'","up_player":{"player_name":"T. Vance","position_name":"前锋","shirt_number":"14"},
              "down_player":{"player_name":"J. Hart","position_name":"中场","shirt_number":"9"}}],
            "away_substitute_info":[{"show_time":"70'","up_player":{"player_name":"S. Pike"},"down_player":{"player_name":"N. Gale"}}],
            "home_player_injury":[{"player_name":"M. Reed","position":"后卫","statistics":"3球","identity":"player","reason":"膝伤"}]}""")
        val activity = openSoccerDetail()
        // Both rows must be shown before their positions are read, because at and shown throw or
        // return null otherwise.
        assertTrue(api.idleUntil { activity.shown("T. Vance") != null && activity.shown("M. Reed") != null })
        // Parts are listed as they should read left to right: substitution as shirt number,
        // incoming player, his position, minute, outgoing position, outgoing player; injury as
        // name, position, statistics and identity joined by two spaces, reason.
        for (row in listOf(listOf("14", "T. Vance", "前锋", "62'", "中场", "J. Hart"), listOf("M. Reed", "后卫", "3球  player", "膝伤"))) {
            val first = activity.shown(row[0])!!
            // Vertical middle of the row's first part, in window coordinates.
            val middle = activity.at(row[0])[1] + first.height / 2
            // Every part spans the first one's middle (one line), and they stand in this order from the left.
            assertTrue(row.all { activity.at(it)[1] <= middle && middle <= activity.at(it)[1] + activity.shown(it)!!.height })
            // Sorting the parts by x must leave the listed order unchanged.
            assertEquals(row, row.sortedBy { activity.at(it)[0] })
        }
        // Each side's header stands over its own rows: home header, home row, away header, away row.
        val order = listOf("Lakeside FC(主)", "T. Vance", "Hill Rovers(客)", "S. Pike")
        // The headers are the team names with (主) or (客) appended.
        assertEquals(order, order.sortedBy { activity.at(it)[1] })
        activity.finish()
    }

    /**
     * An extra stat reads home value, name, away value on one line; the trend's home logo stands above the away one.
     */
    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    fun liveTabExtraStatReadsOnOneLineAndTrendLogosStandByTheirRows() {
        api.serve("match/detail/tab", """{"tab":"live","list":[{"tab":"live","tab_name":"直播"}]}""")
        // Status 2 with code 31, and one extra stat with home value 12 and away value 8.
        api.serve("match/football/detail", """{"match_info":{"match_id":"3001","status":2,"status_code":31},
            "ext_static_list":[{"type_id":"41","type_cn_name":"任意球","team1":"12","team2":"8"}]}""")
        // Two curve points, one for each team, so that both trend logos are drawn.
        api.serve("new-match/football/live/curve", """{"current_time":60,"list":[{"x":300,"y":40,"team":"1"},{"x":900,"y":60,"team":"2"}]}""")
        val activity = openSoccerDetail()
        // First shown view with the given id, so a hidden copy of the same id is skipped.
        fun shown(id: Int) = views(activity.window.decorView).firstOrNull { it.id == id && it.isShown }
        // Waits for the stat row and the trend logo together, because they come from different
        // answers.
        assertTrue(api.idleUntil { shown(R.id.otherRatioTitle) != null && shown(R.id.matchLiveTrendHomeIcon) != null })
        // The view's bounds in window coordinates as a Rect, built from its location and size.
        fun box(id: Int) = shown(id)!!.let { v -> IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
        val row = listOf(R.id.homeOtherRatioValue, R.id.otherRatioTitle, R.id.awayOtherRatioValue)
        assertEquals(listOf("12", "任意球", "8"), row.map { (shown(it) as TextView).text.toString() })
        // Each neighbour pair must not overlap horizontally, with a to the left of b, and must
        // overlap vertically, which keeps the three parts on one line; the message prints both
        // rects.
        row.map(::box).zipWithNext { a, b -> assertTrue("$a then $b", a.right <= b.left && a.top < b.bottom && b.top < a.bottom) }
        // The home logo must end at or above the point where the away logo starts.
        assertTrue(box(R.id.matchLiveTrendHomeIcon).bottom <= box(R.id.matchLiveTrendAwayIcon).top)
        activity.finish()
    }

    /**
     * The coach row and the bench put the home team on the left; the bench stands under its name, its two sides side by
     * side.
     */
    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    fun lineupTeamInfoAndBenchPutTheHomeTeamOnTheLeft() {
        api.serve("match/detail/tab", """{"tab":"lineup","list":[{"tab":"lineup","tab_name":"阵容"}]}""")
        api.serve("mongo/match/lineup/football", """{"has_lineup":"1","home_team_info":{"team_name":"Lakeside FC","coach_name":"A. Moor"},
            "away_team_info":{"team_name":"Hill Rovers","coach_name":"B. Crest"},
            "home_substitute_list":[{"player_name":"P. Quill"}],"away_substitute_list":[{"player_name":"R. Moss"}]}""")
        // Both coaches are given, and one bench player for each side.
        val activity = openSoccerDetail()
        // Waiting for the home bench player means the whole lineup list has been bound.
        assertTrue(api.idleUntil { activity.shown("P. Quill") != null })
        assertTrue(activity.at("A. Moor")[0] < activity.at("B. Crest")[0])
        assertTrue(activity.at("替补球员")[1] < activity.at("Lakeside FC(主)")[1])
        assertTrue(activity.at("Lakeside FC(主)")[0] < activity.at("Hill Rovers(客)")[0])
        // The two bench players must share the same top y, with the home one on the left.
        assertTrue(activity.at("P. Quill")[0] < activity.at("R. Moss")[0] && activity.at("P. Quill")[1] == activity.at("R. Moss")[1])
        activity.finish()
    }

    /**
     * Records the success flag and list of the last onDataLoaded call; success stays null until
     * the first call, which is what the tests wait for.
     */
    private class LineupPage : SoccerDetailPageView {
        var items: List<Any>? = null
        var success: Boolean? = null
        override fun onDataLoaded(isSuccess: Boolean, list: List<Any>?) {
            success = isSuccess
            items = list
        }
        override fun onRatingLoaded(info: SoccerPlayerRatingInfoResp?) = Unit
        override fun share() = Unit
    }

    @Test
    fun lineupTabBuildsTeamPitchAndInjuryRows() {
        val page = LineupPage()
        // The view is attached before loadLineUp, so the callback has somewhere to go.
        val presenter = LineUpPresenter().apply { attachView(page) }

        // No lineup answer is served here, so the request gets the copied fixture.
        presenter.loadLineUp("3001")
        api.idleUntil { page.success != null }

        assertEquals(true, page.success)
        val rows = page.items!!
        // Both formations are known, so the starters are drawn on the pitch; a closing placeholder follows.
        assertTrue(rows[0] is LineupTeamInfoPresenter)
        assertTrue(rows[1] is MatchLineupMapItemPresenter)
        assertTrue(rows[2] is LineupInjuryPresenter)
        // Four rows: team info, pitch, injuries and the closing placeholder.
        assertEquals(4, rows.size)
    }

    @Test
    fun lineupTabWithoutLineupShowsTheEmptyRow() {
        // has_lineup "0" replaces the whole lineup with the empty row.
        api.serve("mongo/match/lineup/football", """{"has_lineup":"0"}""")
        val page = LineupPage()
        LineUpPresenter().apply { attachView(page) }.loadLineUp("3001")
        api.idleUntil { page.success != null }

        // single() fails if anything besides the empty row is listed.
        assertEquals("暂无数据~", (page.items!!.single() as CommonEmptyPresenter).text)
    }
}
