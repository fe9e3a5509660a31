/*
 * Drives the match search screen inside a `Host` built on a temporary folder whose JSON files
 * answer requests: `serve("search/match", …)` writes `search/match.json` for `/search/match`. Each
 * test writes its answers before launching, then types or presses enter in the search box. It then
 * checks the host's recorded calls, toasts and visible texts, which take the form "[viewId] text".
 * `@After` closes the host.
 */
package com.nortania.modules.match

import android.widget.EditText
import com.nortania.modules.match.business.matchcommon.search.MatchSearchActivity
import com.nortania.modules.match.business.soccer.detail.MatchSoccerDetailActivity
import com.nortania.imageloader.ImageLoaderManager
import com.nortania.sk.host.Host
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Match search shows the server's hint, searches as the user types and opens the tapped match. */
@RunWith(RobolectricTestRunner::class)
class MatchSearchTest {

    @get:Rule
    val folder = TemporaryFolder()
    /**
     * This is nullable so `close()` also works when a test fails before a host exists.
     */
    private var host: Host? = null

    @After
    fun close() {
        host?.close()
    }

    @Before
    fun setUp() {
        // The match page it opens shows images (the app sets the loader up at start).
        ImageLoaderManager.getInstance().init(RuntimeEnvironment.getApplication(), null)
    }

    /**
     * Parent folders are created so that nested paths such as `search/match/header` can be
     * written. Writing the same path again replaces the earlier answer.
     */
    private fun serve(path: String, json: String) =
        File(folder.root, "$path.json").apply { parentFile!!.mkdirs() }.writeText(json)

    @Test
    fun typedWordFindsMatchesAndATapOpensTheMatch() {
        serve("search/match/header", """{"desc":"搜索球队或联赛"}""")
        serve("search/match/recommend", "[]")
        serve("search/match", """{"match_list":[{"match_id":"3001","sport_id":"1","status":2,"status_code":4,
            "home_team_name":"Lakeside FC","away_team_name":"Hill Rovers","home_score":"1","away_score":"0",
            "tournament":{"tournament_name":"Harbour League"}}]}""")
        val host = Host(folder.root).also { host = it }
        host.launch(MatchSearchActivity::class.java.name)
        assertEquals("搜索球队或联赛", (host.find("searchInputView") as EditText).hint.toString())

        // The keyboard's search key: an empty box only asks for a word, a typed one searches again.
        host.enter("searchInputView")
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast())
        host.type("searchInputView", "Lake")
        // Typing alone sends the request, with the word in the `option` parameter.
        assertEquals("Lake", host.server.calls.last { it.path == "/search/match" }.params["option"])
        host.enter("searchInputView")
        // There are two calls with "Lake": one from typing and one from the search key.
        assertEquals(2, host.server.calls.count { it.path == "/search/match" && it.params["option"] == "Lake" })
        assertTrue(host.texts().contains("[matchSearchHomeTeamName] Lakeside FC"))
        // The score is shown as home and away joined by a colon, built from `home_score` "1" and
        // `away_score` "0".
        assertTrue(host.texts().contains("[matchSearchScore] 1:0"))

        host.click("matchSearchHomeTeamName")
        assertTrue(host.top is MatchSoccerDetailActivity)
        // The tapped row's `match_id` is passed to the detail page as an intent extra.
        assertEquals("3001", host.top!!.intent.getStringExtra("match_id"))
    }

    @Test
    fun noMatchShowsTheEmptyResult() {
        serve("search/match", """{"match_list":[]}""")
        val host = Host(folder.root).also { host = it }
        host.launch(MatchSearchActivity::class.java.name)
        host.type("searchInputView", "Nobody")
        // `endsWith` is used because each text carries its "[viewId]" prefix.
        assertTrue(host.texts().any { it.endsWith("暂无搜索内容！") })
    }
}
