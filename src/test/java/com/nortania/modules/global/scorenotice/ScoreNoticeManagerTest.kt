/*
 * Checks that ScoreNoticeManager, after resetPolling, requests a logged-in user's score notices
 * once and shows the returned toast_msg as a toast. The activity monitor, an interactive screen, a
 * started activity, login and the served notice are all set up before polling starts.
 */
package com.nortania.modules.global.scorenotice

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.os.PowerManager
import com.nortania.core.component.activity.GlobalActivityMonitorDelegate
import com.nortania.modules.mine.MineApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScoreNoticeManagerTest {
    @get:Rule
    val api = MineApi()

    @Test
    fun pointsEarnedArePolledAndToasted() {
        val app = RuntimeEnvironment.getApplication()
        // Registers the global activity monitor before any activity starts.
        GlobalActivityMonitorDelegate.getInstance().delegate(app, null)
        // Reports the screen as on.
        shadowOf(app.getSystemService(Context.POWER_SERVICE) as PowerManager).setIsInteractive(true)
        Robolectric.buildActivity(Activity::class.java).setup()
        api.logIn()
        api.serve("user/score/notice", """[{"id":3,"toast_msg":"发布文章 积分+30"}]""")

        ScoreNoticeManager.instance.resetPolling()
        // The quick poll waits 500 ms on the worker looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // Asserting idleUntil's result turns a missing toast into a failure.
        assertTrue(api.idleUntil { ShadowToast.getTextOfLatestToast() == "发布文章 积分+30" })
        // Exactly one request, so the poll did not repeat in the elapsed time.
        assertEquals(1, api.calls("/user/score/notice").size)
    }
}
