/*
 * Checks that following a match on the soccer detail page, while notifications are reported off,
 * opens CommonDialog asking to allow them. Ticking its checkbox and tapping the right button opens
 * the app's notification settings and stores a next-prompt time more than 29 days ahead. setUp
 * copies the match fixture files into the rule's root and marks the match as not followed. It then
 * points the API domain at the rule's server, clears the stored time, logs in and disables
 * notifications. tearDown resets the session and clears the stored time again.
 */
package com.nortania.modules.main

import android.app.NotificationManager
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.nortania.core.global.DomainState
import com.nortania.core.view.dialog.common.CommonDialog
import com.nortania.modules.main.business.MainSpManager
import com.nortania.modules.match.business.soccer.detail.MatchSoccerDetailActivity
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.TestApi
import com.nortania.sk.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Following a match while notifications are off asks to allow them; "不再提醒" keeps it quiet for 30 days. */
@RunWith(RobolectricTestRunner::class)
class NotificationPromptTest {
    /**
     * Serves files from its root and records calls.
     */
    @get:Rule
    val api = TestApi()

    @Before
    fun setUp() {
        // Copies the /match-api resources into the served root, so the detail page's requests find
        // their responses.
        File(javaClass.getResource("/match-api")!!.toURI()).copyRecursively(api.root)
        val detail = File(api.root, "match/football/detail.json")
        // is_collect 0, so the tap follows the match instead of unfollowing it.
        detail.writeText(detail.readText().replace("\"is_collect\": 1", "\"is_collect\": 0"))
        // Set before the activity is built, so its requests go to the rule's server.
        DomainState.VZHAN_API = api.server.url
        api.serve("user/collect/match", "{}")
        // With no stored time the prompt is due.
        MainSpManager.instance.prefs.remove("notification_last_time")
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
    }

    @After
    fun tearDown() {
        UserLoginManager.instance.resetSession()
        MainSpManager.instance.prefs.remove("notification_last_time")
    }

    @Test
    fun followingAMatchAsksToAllowNotificationsAndOpensTheSettings() {
        val activity = Robolectric.buildActivity(MatchSoccerDetailActivity::class.java,
            Intent().putExtra("match_id", "3001")).setup().get()
        val follow = activity.findViewById<View>(R.id.matchDetailCollect)
        val home = activity.findViewById<TextView>(R.id.tvSoccerHostName)
        // Waits until the detail response is bound (the home team name), so the follow tap acts on
        // loaded data.
        api.idleUntil { home.text.toString() == "Lakeside FC" }
        follow.performClick()
        api.idleUntil { (ShadowDialog.getLatestDialog() as? CommonDialog)?.isShowing == true }

        val dialog = ShadowDialog.getLatestDialog() as CommonDialog
        assertEquals("3001", api.calls("/user/collect/match").single().params["match_id"])
        assertEquals("允许【赛事百科】给您发送通知", dialog.findViewById<TextView>(R.id.dialog_content_title).text.toString())
        // Ticks the "不再提醒" box before confirming.
        dialog.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        dialog.findViewById<View>(R.id.dialog_right_btn).performClick()

        assertTrue(!dialog.isShowing)
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        val due = MainSpManager.instance.prefs.getNormalType("notification_last_time", Long::class.javaPrimitiveType, 0L) as Long
        // 29 days is 2,505,600,000 ms. The stored time must lie more than that ahead of now, which
        // allows for the time the test itself takes.
        assertTrue(due - System.currentTimeMillis() > 29L * 24 * 3600 * 1000)
        // Finished here; tearDown then resets the session and the stored time.
        activity.finish()
    }
}
