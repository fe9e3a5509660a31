/*
 * Runs app screens in a `Host` backed by a temporary folder to test the match tab's icons and the
 * settings page. The first test starts the whole app from copied start fixtures, accepts the
 * privacy prompt and walks through the tab, settings and search. The second opens `/match/list/`
 * directly, changes settings and reads the saved `MatchFilterState` back from prefs under
 * "match_setting_key". Both tests work through the `MainSpManager` and `MatchSettingManager`
 * singletons, so `@After` deletes the saved key and restores the in-memory `isShowOdds`,
 * `position` and `sortType`.
 */
package com.nortania.modules.match

import com.nortania.modules.main.business.MainSpManager
import com.nortania.modules.main.service.manager.AppBaseInfoManager
import com.nortania.modules.match.business.matchcommon.model.MatchFilterState
import com.nortania.modules.match.business.matchcommon.search.MatchSearchActivity
import com.nortania.modules.match.business.matchcommon.setting.MatchSettingActivity
import com.nortania.modules.match.business.matchcommon.setting.MatchSettingManager
import com.nortania.modules.match.business.soccer.manager.SimpleMatchSoccerModel
import com.nortania.modules.match.business.soccer.manager.SoccerGoalPushTask
import com.nortania.modules.match.business.soccer.view.GoalPushShow
import com.nortania.sk.R
import com.nortania.sk.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The match tab from the bottom bar, with its search and settings icons; the settings page saves and the goal alert
 * obeys.
 */
@RunWith(RobolectricTestRunner::class)
class MatchTabTest {

    @get:Rule
    val folder = TemporaryFolder()
    private var host: Host? = null

    @After
    fun close() {
        host?.close()
        MainSpManager.instance.prefs.remove("match_setting_key")
        // These are the values each test starts from: odds shown, `position` 0 and `sortType` 0.
        // Without this reset, changes from the settings test would carry over.
        MatchSettingManager.instance.matchSetting!!.apply { isShowOdds = true; position = 0; sortType = 0 }
    }

    /**
     * Texts have the form "[viewId] text", so this matches any view whose whole text equals
     * `text`.
     */
    private fun shows(host: Host, text: String) = host.texts().any { it.endsWith("] $text") }

    @Test
    fun matchTabShowsSportTabsAndOpensSearchAndSettings() {
        // Marking the protocol as not accepted makes the privacy prompt appear, which is clicked
        // below. Removing the remembered bottom tab avoids starting on a saved tab.
        AppBaseInfoManager.instance.markProtocolNotEnsured()
        MainSpManager.instance.prefs.remove("key_home_bottom_tab")
        // This relative path is resolved against the test's working directory.
        File("src/test/resources/apidata/start").copyRecursively(folder.root)
        val host = Host(folder.root).also { host = it }
        host.launch(null)
        host.click("privactAcceptEnsure")

        // A click by visible text, here the match tab in the bottom bar.
        host.click("比赛")
        assertTrue(listOf("足球", "篮球", "资料库").all { shows(host, it) })
        assertTrue(host.server.calls.any { it.path == "/new-match/football/tab" })

        host.click("matchTabSetting")
        assertTrue(host.top is MatchSettingActivity)
        assertTrue(host.texts().contains("[commonTopCount] 足球设置"))
        host.back()

        host.click("matchTabSearch")
        assertTrue(host.top is MatchSearchActivity)
        assertTrue(host.server.calls.any { it.path == "/search/match/header" })
        host.back()

        // The settings icon belongs to football only.
        host.click("篮球")
        // The lookup returns null once the basketball tab is selected.
        assertNull(host.find("matchTabSetting"))
    }

    @Test
    fun settingsPageSavesAndTheGoalAlertObeys() {
        val host = Host(folder.root).also { host = it }
        host.launch("/match/list/")
        host.click("matchTabSetting")
        // Before any change, the home goal sound row reads "默认".
        assertTrue(host.texts().contains("[settingGoalHomeVoiceView] 默认"))

        // Turning the goal popup off is saved at once, and a goal then raises no visible banner.
        host.click("settingGoalShowPushWin")
        val saved = MainSpManager.instance.prefs.getObjectFromJson("match_setting_key", MatchFilterState::class.java)
        // The popup switch is stored in `isShowOdds`, which `@After` sets back to `true`.
        // `isShowLineup` keeps its value.
        assertFalse(saved.isShowOdds)
        assertTrue(saved.isShowLineup)
        // Building a `GoalPushShow` for match "3001" is what would put up the goal banner on the
        // top activity.
        GoalPushShow(SoccerGoalPushTask(SimpleMatchSoccerModel().apply { matchId = "3001" }, 0, 1, 0, 0))
        val banner = host.top!!.window.decorView.findViewById<android.view.View>(R.id.goalPushRootView)
        assertEquals(android.view.View.GONE, banner.visibility)

        // "Followed matches only" goes into the range setting.
        host.click("footballDisplayFavorites")
        // The followed-only range is saved as `position` 1.
        assertEquals(1, MainSpManager.instance.prefs.getObjectFromJson("match_setting_key", MatchFilterState::class.java).position)

        // The home goal sound row opens the sound picker; the picked sound is shown and saved.
        host.click("主队进球声音")
        host.click("欢呼")
        host.click("确定")
        assertTrue(host.texts().contains("[settingGoalHomeVoiceView] 欢呼"))
        // The picked sound "欢呼" is saved as `sortType` 1.
        assertEquals(1, MainSpManager.instance.prefs.getObjectFromJson("match_setting_key", MatchFilterState::class.java).sortType)
    }
}
