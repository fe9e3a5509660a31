/*
 * Runs the app through Host on a temporary folder filled with the /match-api fixtures, opens the
 * /match/list/ route and drives it by clicking view ids or texts. It reads host.texts(), whose
 * entries look like "[id] text". Answers are files in that folder: serve writes path.json, tabs
 * writes the tab list with a chosen default, and liveScore rewrites the scores in live.json in
 * place so that a later poll returns them. setUp clears the saved tab choices and the login
 * session and serves one period and an empty followed list; each test logs in, picks its tabs and
 * serves its answers before open(). until repeats settle for up to 20 s, because the live poll
 * runs on real time.
 */
package com.nortania.modules.match

import android.widget.EditText
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.component.activity.GlobalAppState
import com.nortania.modules.businesscommon.input.NoteInputDialog
import com.nortania.modules.main.business.MainSpManager
import com.nortania.modules.match.business.matchcommon.filter.MatchFilterActivity
import com.nortania.modules.match.business.maintab.MatchTabActivity
import com.nortania.modules.match.sp.NoteSpManager
import com.nortania.modules.mine.business.login.UserLoginActivity
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The football list opened by its route: period picker, live scores polled every 5 s, goal banner of a followed
 * match, follow and followed list, notes on followed matches, tournament filter.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp") // the start command's screen: what the tests read and tap is above its fold
class MatchFollowTest {

    /**
     * A fresh folder for each test, so files written by one test never reach the next.
     */
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * Nullable so that close() works even when a test fails before open().
     */
    private var host: Host? = null

    /**
     * Match 3001, playing with a 1-0 score, in tournament 11; tests put it in the followed list.
     */
    private val lakeMatch = """{"match_info":{"match_id":"3001","sport_id":"1","status":2,"status_code":4,"match_time":1765872000,
        "home_team_normal_time_score":"1","away_team_normal_time_score":"0"},
        "team_info":{"home_team_name":"Lakeside FC","away_team_name":"Hill Rovers"},
        "tournament_info":{"tournament_id":"11","tournament_name":"Harbour League"}}"""
    /**
     * Match 3003, not started, in a different tournament; the filter test adds it to the jc list.
     */
    private val coastMatch = """{"match_info":{"match_id":"3003","sport_id":"1","status":1,"status_code":0,"match_time":1765886400},
        "team_info":{"home_team_name":"Cliff Town","away_team_name":"Reef City"},
        "tournament_info":{"tournament_id":"12","tournament_name":"Coast Cup","abbr":"Coast"}}"""

    @Before
    fun setUp() {
        File(javaClass.getResource("/match-api")!!.toURI()).copyRecursively(folder.root)
        // Removes the stored football and basketball tab choices, so each test's tabs() default
        // decides which tab opens.
        MainSpManager.instance.prefs.remove("key_match_soccer_tab")
        MainSpManager.instance.prefs.remove("key_match_basket_tab")
        serve("new-match/football/period-list", """{"default_period":"20261216","period_list":[{"period":"20261216","period_name":"12月16日"}]}""")
        // Nobody is followed unless a test serves a list.
        serve("new-match/football/follow-list", "[]")
        // Every test starts logged out, and the session is reset again in close().
        UserLoginManager.instance.resetSession()
    }

    @After
    fun close() {
        host?.close()
        UserLoginManager.instance.resetSession()
    }

    /**
     * Creates any missing parent folders, then writes path.json, replacing a copied fixture of the
     * same path.
     */
    private fun serve(path: String, json: String) =
        File(folder.root, "$path.json").apply { parentFile!!.mkdirs() }.writeText(json)

    /**
     * Two tabs, jc and follow; default picks which one the list opens on.
     */
    private fun tabs(default: String) = serve("new-match/football/tab",
        """{"default_tab":"$default","tab_list":[{"tab":"jc","tab_name":"竞彩"},{"tab":"follow","tab_name":"关注"}]}""")

    /**
     * Keeps the host so close() can shut it down.
     */
    private fun open(): Host = Host(folder.root).also {
        host = it
        it.launch("/match/list/")
    }

    /**
     * True when any entry's text after its id tag is exactly the given text, whatever the id:
     * shows(host, "Lakeside FC") matches "[soccerMatchHomeTeamName] Lakeside FC".
     */
    private fun shows(host: Host, text: String) = host.texts().any { it.endsWith("] $text") }

    /** Runs the app (the live poll is on a real 5 s clock) until [done] or 20 s. */
    private fun until(host: Host, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) host.settle(quietMs = 100)
        // done() is checked once more, so a condition met during the last settle still counts.
        return done()
    }

    /**
     * Replaces only the first home/away score pair, and the regex needs each colon and comma
     * followed by exactly one space and digit-only scores; a fixture written another way is left
     * unchanged. liveScore("2", "0") turns "1" and "0" into "2" and "0".
     */
    private fun liveScore(home: String, away: String) = File(folder.root, "new-match/football/live.json").apply {
        writeText(readText().replaceFirst(Regex("\"home_team_normal_time_score\": \"\\d+\", \"away_team_normal_time_score\": \"\\d+\""),
            "\"home_team_normal_time_score\": \"$home\", \"away_team_normal_time_score\": \"$away\""))
    }

    @Test
    fun aFailedTabRequestIsToldAndAskedAgainInTheForeground() {
        // A failing tab answer whose msg should be shown in a toast.
        serve("new-match/football/tab", """{"code":500,"msg":"服务繁忙"}""")
        val host = open()
        assertTrue(ShadowToast.showedToast("服务繁忙"))
        tabs("jc")
        // Once a valid tab answer is served, the FOREGROUND post on app_state is what makes the
        // list ask again.
        LiveEventBus.get("app_state", GlobalAppState::class.java).post(GlobalAppState.FOREGROUND)
        host.settle()
        assertTrue(host.texts().contains("[soccerMatchScore] 1-0"))
    }

    @Test
    fun periodPickerOpensFromTheIssueText() {
        tabs("jc")
        val host = open()
        host.click("12月16日")
        assertTrue(host.texts().contains("[periodTitle] 竞彩期次"))
        // Picking a period closes the picker and loads that period's matches.
        val loads = host.server.calls.count { it.path == "/new-match/football/jc" }
        host.click("matchIssueTitle")
        assertNull(host.find("periodTitle"))
        assertEquals(loads + 1, host.server.calls.count { it.path == "/new-match/football/jc" && it.params["period"] == "20261216" })
    }

    @Test
    fun liveScoresChangeOnEachPoll() {
        tabs("jc")
        val host = open()
        assertTrue(host.texts().contains("[soccerMatchScore] 1-0"))
        // Each new score must show up without any click, only through the poll.
        liveScore("2", "0")
        assertTrue(until(host) { host.texts().contains("[soccerMatchScore] 2-0") })
        liveScore("3", "0")
        assertTrue(until(host) { host.texts().contains("[soccerMatchScore] 3-0") })
    }

    @Test
    fun goalInAFollowedMatchShowsTheBanner() {
        // Logged in before open(), because the followed list is only loaded for a logged-in user.
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        tabs("follow")
        serve("new-match/football/follow-list", "[$lakeMatch]")
        val host = open()
        // The away side scores, which is why the banner marks the guest with 进球.
        liveScore("1", "1")
        assertTrue(until(host) { host.find("goalPushRootView") != null })
        assertTrue(host.texts().contains("[goalHostName] Lakeside FC"))
        assertTrue(host.texts().contains("[goalGuestName] Hill Rovers"))
        assertTrue(host.texts().contains("[goalGuestIn] 进球"))
        // startsWith, because the tournament entry holds more text after the name.
        assertTrue(host.texts().any { it.startsWith("[goalTournamentName] Harbour League") })
    }

    @Test
    fun followingAMatchPutsItInTheFollowedList() {
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        // An empty answer is enough for the follow request to succeed.
        serve("user/collect/match", "{}")
        tabs("jc")
        val host = open()
        assertTrue(host.top is MatchTabActivity)

        // The server now lists the match among the followed ones.
        serve("new-match/football/follow-list", "[$lakeMatch]")
        host.click("soccerMatchFollow")
        val collect = host.server.calls.last { it.path == "/user/collect/match" }
        assertEquals("POST", collect.method)
        assertEquals("3001", collect.params["match_id"])
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast())
        // At least the first load and the one after following.
        assertTrue(host.server.calls.count { it.path == "/new-match/football/follow-list" } >= 2)
        // The followed list's tab shows the count; the list, on that tab, holds the match.
        assertTrue(host.texts().contains("[matchMsgView] 1"))
        host.click("关注")
        assertTrue(host.texts().contains("[soccerMatchHomeTeamName] Lakeside FC"))
        assertFalse(shows(host, "暂无关注的比赛"))
    }

    @Test
    fun loggedOutFollowAsksForLogin() {
        // No login here, so following must go to the login page instead of the server.
        tabs("jc")
        val host = open()
        host.click("soccerMatchFollow")
        assertTrue(host.server.calls.none { it.path == "/user/collect/match" })
        assertTrue(host.top is UserLoginActivity)
        // Back from login to the list, where the follow tab shows the not-logged-in message.
        host.back()
        host.click("关注")
        assertTrue(shows(host, "您还未登录哦～"))
    }

    @Test
    fun noteOnAFollowedMatchIsSavedAndShown() {
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        tabs("follow")
        serve("new-match/football/follow-list", "[$lakeMatch]")
        serve("new-match/config/note", """{"shortcut_words":["主队状态好","客队有伤病"]}""")
        val host = open()
        // The note config request carries the sport and match ids of the note's match.
        host.click("笔记+")
        val config = host.server.calls.last { it.path == "/new-match/config/note" }
        assertEquals("1", config.params["sport_id"])
        assertEquals("3001", config.params["match_id"])
        assertTrue(host.top is NoteInputDialog)
        assertTrue(host.texts().contains("[start_name_tv] Lakeside FC"))

        // An empty note is refused and the dialog stays.
        host.click("note_save")
        assertEquals("笔记不能为空", ShadowToast.getTextOfLatestToast())
        assertTrue(host.top is NoteInputDialog)

        // Tapping a shortcut word fills the edit text with it.
        host.click("主队状态好")
        assertEquals("主队状态好", (host.find("note_edit") as EditText).text.toString())
        host.click("note_save")
        assertTrue(host.top is MatchTabActivity)
        // The note is cached by sport id and match id, and the list row shows it.
        assertEquals("主队状态好", NoteSpManager.instance.getCache("1", "3001"))
        assertTrue(host.texts().contains("[item_note_tv] 主队状态好"))
    }

    @Test
    fun tournamentFilterNarrowsTheList() {
        tabs("jc")
        val jc = File(folder.root, "new-match/football/jc.json")
        // Puts coastMatch first in the fixture's array by dropping its opening bracket: "[{a}]"
        // becomes "[" + coast + ",{a}]"; the fixture must begin with "[".
        jc.writeText("[" + coastMatch + "," + jc.readText().trimStart().removePrefix("["))
        val host = open()
        assertTrue(shows(host, "Cliff Town") && shows(host, "Lakeside FC"))

        host.click("matchFilterBtn")
        assertTrue(host.top is MatchFilterActivity)
        assertTrue(host.texts().contains("[commonTopCount] 竞彩筛选"))
        assertTrue(host.texts().contains("[filterMatchCount] 3"))

        // The tiles start picked, so the click unpicks Harbour League and leaves one selected.
        host.click("Harbour League")
        assertTrue(host.texts().contains("[filterSelectedCount] 1"))
        // The picked tile (Coast Cup) is filled apart from the unpicked one, not in a near shade.
        val (unpicked, picked) = listOf("Harbour League", "Coast Cup").map {
            ((host.find(it)!!.parent as android.view.View).background as android.graphics.drawable.GradientDrawable).color!!.defaultColor
        }
        // Adds the absolute red, green and blue differences of the two fill colours, which must
        // exceed 60: 0xFFFFFF against 0xFF0000 gives 0 + 255 + 255 = 510.
        assertTrue(listOf(16, 8, 0).sumOf { Math.abs((unpicked shr it and 255) - (picked shr it and 255)) } > 60)
        // Unpicking the last tile leaves nothing selected.
        host.click("Coast Cup")
        // Nothing selected: the page refuses and stays.
        host.click("filterSubmitBtn")
        assertEquals("请选择至少一个联赛", ShadowToast.getTextOfLatestToast())
        assertTrue(host.top is MatchFilterActivity)

        // Coast Cup alone is picked again, so only its match stays in the list.
        host.click("Coast Cup")
        host.click("filterSubmitBtn")
        assertTrue(host.top is MatchTabActivity)
        assertTrue(shows(host, "Cliff Town"))
        assertFalse(shows(host, "Lakeside FC"))
    }
}
