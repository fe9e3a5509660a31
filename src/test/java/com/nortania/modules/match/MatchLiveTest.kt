/*
 * Checks live-score polling, goal and red-card detection, issue list requests and a list presenter
 * against JSON files served from `api.root`. Before each test, `setUp` copies the fixture tree
 * into that root, and each `poll()` loads the live list again. The goal and red-card tests follow
 * one order: register a listener on the shared `SoccerLiveManager` singleton, poll, rewrite
 * `live.json` on disk, poll again, then dispatch each new model against its old one. The listener
 * collects the `SoccerGoalPushTask` objects those dispatches produce. Requests land in
 * `api.server.calls`, which tests search by path and read params from.
 */
package com.nortania.modules.match

import android.os.Looper
import com.nortania.modules.match.business.soccer.list.MatchFollowView
import com.nortania.modules.match.business.soccer.list.presenter.MatchListPresenter
import com.nortania.modules.match.business.soccer.list.vh.SoccerMatchPresenter
import com.nortania.modules.match.business.soccer.manager.SoccerMatchListManager
import com.nortania.modules.match.business.soccer.model.MatchPeriodModel
import org.robolectric.Shadows.shadowOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.nortania.modules.match.business.maintab.MatchListLoader
import com.nortania.modules.match.business.soccer.manager.SoccerGoalPushListener
import com.nortania.modules.match.business.soccer.manager.SoccerGoalPushTask
import com.nortania.modules.match.business.soccer.manager.SoccerLiveManager
import com.nortania.modules.match.business.soccer.model.MatchIssue
import com.nortania.modules.match.business.soccer.model.MatchModel
import com.nortania.modules.match.business.soccer.model.SoccerMatchListRequest
import com.nortania.network.client.HttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import com.nortania.network.TestApi
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Live-score polling and goal detection with data from the API stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MatchLiveTest {

    /**
     * As a JUnit rule, this serves the files under `api.root` and records each request in
     * `server.calls`.
     */
    @get:Rule
    val api = TestApi()
    /**
     * This is a getter, so the `File` is rebuilt from `api.root` on every access. This file
     * answers the `/new-match/football/live` request, so editing it changes only what the next
     * poll returns.
     */
    private val live: File get() = File(api.root, "new-match/football/live.json")

    @Before
    fun setUp() {
        // This fails with a null pointer if the `match-api` resource folder is missing from the
        // test classpath.
        File(javaClass.getResource("/match-api")!!.toURI()).copyRecursively(api.root)
    }

    /**
     * Each call builds a new loader for sport "1", so every poll makes a fresh request. `value!!`
     * fails the test if the loader returns no list.
     */
    private fun poll(): List<MatchModel> = MatchListLoader("1").apply(0L).value!!

    @Test
    fun pollingReadsLiveScores() {
        val list = poll()
        assertTrue(api.server.calls.any { it.path == "/new-match/football/live" })
        // The two ids come in the fixture's order, and the index pairing in the goal test depends
        // on that order.
        assertEquals(listOf("3001", "3002"), list.map { it.match_info?.match_id })
        assertEquals("1", list[0].match_info?.home_team_normal_time_score)
        assertEquals("Lakeside FC", list[0].team_info?.home_team_name)
    }

    @Test
    fun goalInPolledDataRaisesGoalPush() {
        val tasks = mutableListOf<SoccerGoalPushTask>()
        // The listener is tied to a new owner that is already `RESUMED`.
        SoccerLiveManager.getInstance().addListener(owner(), SoccerGoalPushListener { tasks.add(it) })
        val before = poll()
        // The search text includes the newline and indentation before `static_info`, so it matches
        // only where the fixture has exactly that layout. If nothing matches, `replace` leaves the
        // file unchanged and the count check below fails.
        live.writeText(live.readText().replace("\"away_team_normal_time_score\": \"0\",\n                  \"static_info\"",
            "\"away_team_normal_time_score\": \"1\",\n                  \"static_info\""))
        val after = poll()
        // Models are paired by index, new first and old second, so both polls must return the
        // matches in the same order.
        after.indices.forEach { SoccerLiveManager.getInstance().dispatchMatchUpdate(after[it], before[it]) }

        // Only the playing match scored; the one not started raises nothing.
        assertEquals(1, tasks.size)
        val task = tasks[0]
        assertEquals("3001", task.newModel?.matchId)
        assertTrue(task.isGuestScoreChanged)
        assertFalse(task.isHostScoreChanged)
        // The string scores "0" and "1" arrive here as ints.
        assertEquals(0, task.oldGuestScore)
        assertEquals(1, task.newGuestScore)
        // A goal-only update leaves the red-card flag null, while the next test shows a red card
        // setting it to `true` or `false`.
        assertNull(task.hostRedChange)
    }

    @Test
    fun redCardWithoutGoalIsFlagged() {
        val tasks = mutableListOf<SoccerGoalPushTask>()
        SoccerLiveManager.getInstance().addListener(owner(), SoccerGoalPushListener { tasks.add(it) })
        val before = poll()
        // `replace` changes every `home_red_score` of "0" in the file, but only the first match is
        // dispatched below.
        live.writeText(live.readText().replace("\"home_red_score\": \"0\"", "\"home_red_score\": \"1\""))
        SoccerLiveManager.getInstance().dispatchMatchUpdate(poll()[0], before[0])
        // `single()` fails unless exactly one task was raised, so a red card with no score change
        // must still raise one.
        assertEquals(true, tasks.single().hostRedChange)
        assertEquals(false, tasks.single().guestRedChange)
    }

    @Test
    fun issueListsGoToTheirPaths() {
        val list = HttpClient.getInstance().execute<List<MatchModel>>(
            SoccerMatchListRequest(MatchIssue.JC, "20261216", "1"), SoccerMatchListRequest.getListType())
        // The period travels as the `period` query parameter. `last` picks the most recent `jc`
        // call in case several were made.
        assertEquals("20261216", api.server.calls.last { it.path == "/new-match/football/jc" }.params["period"])
        assertEquals(2, list.get().size)
        // Basketball has only jc and all; BD and ZC are football lists whatever the sport.
        assertTrue(SoccerMatchListRequest(MatchIssue.JC, null, "2").getUrl().endsWith("/new-match/basketball/jc"))
        assertTrue(SoccerMatchListRequest(MatchIssue.BD, null, "2").getUrl().endsWith("/new-match/football/bd"))
        assertTrue(SoccerMatchListRequest(MatchIssue.ZC, null, "1").getUrl().endsWith("/new-match/football/zc"))
        assertTrue(SoccerMatchListRequest(MatchIssue.FOLLOW, null, "2").getUrl().endsWith("/new-match/basketball/follow-list"))
    }

    @Test
    fun issueTabLoadsItsPeriodsAndMatches() {
        // This writes three periods with the middle one as default, which is why index 1 is
        // expected below.
        File(api.root, "new-match/football/period-list.json").writeText(
            """{"default_period":"20261216","period_list":[{"period":"20261215"},{"period":"20261216"},{"period":"20261217"}]}""")
        var periodIndex: Int? = null
        var rows: List<Any>? = null
        val presenter = MatchListPresenter(MatchIssue.JC, "1")
        // The view stores whatever the presenter delivers in local variables that the wait loop
        // polls.
        presenter.attachView(object : MatchFollowView {
            override fun showFollowList(sportId: String?, viewItems: List<Any>?, manager: SoccerMatchListManager?) { rows = viewItems }
            override fun showPeriods(periods: List<MatchPeriodModel>?, selectorPeriod: Int) { periodIndex = selectorPeriod }
        })
        // A match already in the followed list is marked as followed in the new page.
        presenter.setMatchList(poll().take(1))

        presenter.loadPeriods()
        presenter.loadMatches("20261216", "load_match_current_period")
        // The main looper is pumped until both callbacks have fired or 5 seconds pass. If either
        // never fires, `rows!!` below throws.
        val end = System.currentTimeMillis() + 5000
        while ((rows == null || periodIndex == null) && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
        presenter.onDestroy()

        assertEquals(1, periodIndex)
        // The JC issue is sent as `match_type` "jc".
        assertEquals("jc", api.server.calls.first { it.path == "/new-match/football/period-list" }.params["match_type"])
        val matches = rows!!.filterIsInstance<SoccerMatchPresenter>().map { it.itemData!! }
        // The first match was handed to `setMatchList` before loading, so it comes back with
        // `followStatue` 1, while the other match has 0.
        assertEquals(listOf(1, 0), matches.map { it.followStatue })
    }

    /**
     * Each call makes a new owner whose registry is moved to `RESUMED` as it is created.
     */
    private fun owner(): LifecycleOwner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = registry
    }
}
