/*
 * Opens a match detail from a pushed match notification and follows that match while the app's
 * notifications are turned off in the system. It then checks that the follow request is sent for
 * match 3001 and that the allow-notifications prompt is shown. The stored "notification_last_time"
 * pref is removed before the run and again in tearDown, so a value kept from an earlier run does
 * not carry into this run or the next one.
 */
package com.nortania.modules.main

import com.nortania.modules.main.business.MainSpManager
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.host.StartedApp
import com.nortania.sk.host.calls
import com.nortania.sk.host.shows
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** From the launcher: with the app's notifications turned off in the system, following a match asks to allow them. */
@RunWith(RobolectricTestRunner::class)
class NotificationsOffTest {
    @get:Rule
    val app = StartedApp()

    @After
    fun tearDown() = MainSpManager.instance.prefs.remove("notification_last_time")

    @Test
    fun followWithNotificationsOffShowsThePrompt() {
        // The shared detail answer is served with its follow flag changed from 1 to 0, so the
        // collect tap follows the match instead of unfollowing it.
        app.serve("match/football/detail", File("src/test/resources/match-api/match/football/detail.json").readText()
            .replace("\"is_collect\": 1", "\"is_collect\": 0"))
        app.serve("user/collect/match", "{}")
        MainSpManager.instance.prefs.remove("notification_last_time")
        // Logs in before start(), so the follow tap runs with a session already in place.
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        val host = app.start()
        host.notificationsOff()
        host.push("""{"type":"match","value":{"sport_id":"1","match_id":"3001"}}""")
        host.click("matchDetailCollect")

        assertEquals("3001", host.calls("/user/collect/match").single().params["match_id"])
        assertTrue(host.shows("允许【赛事百科】给您发送通知"))
    }
}
