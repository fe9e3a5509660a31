/*
 * Opens the training tab's live page from a fresh signed-in launch and checks its lists and taps.
 * openLiveTab copies the start data, serves one free live, one VIP live and one replay, and taps
 * through to the live tab. The tests tap join counts and drive a swipe that loads the next replay
 * page. close() shuts the host and ends the session after each test.
 */
package com.nortania.modules.train.live

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.nortania.core.device.DpiUtil
import com.nortania.modules.home.business.maintab.tabposter.manager.VipPosterDialog
import com.nortania.modules.main.business.MainSpManager
import com.nortania.modules.main.service.manager.AppBaseInfoManager
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.train.course.CourseDetailActivity
import com.nortania.sk.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The train tab's live page lists the lives and the replays; a VIP live stays behind the VIP dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // a screen tall enough for the lives and the replays
class LiveListTest {
    /**
     * Holds the served answers; Host is started on its root.
     */
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * Kept so close() can shut it after a failing assertion.
     */
    private var host: Host? = null

    @After
    fun close() {
        host?.close()
        UserLoginManager.instance.resetSession()
    }

    /**
     * Writes json to <path>.json under the folder; writeText replaces a file of the same path.
     */
    private fun serve(path: String, json: String) =
        File(folder.root, "$path.json").apply { parentFile!!.mkdirs() }.writeText(json)

    private fun openLiveTab(): Host {
        // Makes the privacy prompt show again so the click below can accept it.
        AppBaseInfoManager.instance.markProtocolNotEnsured()
        MainSpManager.instance.prefs.remove("key_home_bottom_tab")
        // copyRecursively without overwrite raises on a file already present, so pages a test
        // serves beforehand must be absent from the start data.
        File("src/test/resources/apidata/start").copyRecursively(folder.root)
        // l1 is a free live with 88 users and l2 a VIP live with 50; their counts are the labels
        // tapped below.
        serve("live/live-home/list", """{"live_tab_name":"精选直播","list":[{"id":"l1","status":"2","is_vip":"0","user_num":"88"},
            {"id":"l2","status":"2","is_vip":"1","user_num":"50"}]}""")
        // r1 is a replay (status "3") with 120 viewers.
        serve("live/live-video/list", """{"live_tab_name":"直播回放","list":[{"id":"r1","status":"3","is_vip":"0","user_num":"120"}]}""")
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        val host = Host(folder.root).also { host = it }
        host.launch(null)
        host.click("privactAcceptEnsure")

        host.click("培训")
        host.click("直播")
        return host
    }

    @Test
    fun liveTabListsLivesAndReplaysAndOpensThemBehindTheVipGate() {
        val host = openLiveTab()
        assertTrue(host.texts().containsAll(listOf("[marketing_title_view] 精选直播", "[liveJoinNum] 88人进入",
            "[liveCampStatus] 直播中", "[marketing_title_view] 直播回放", "[playbackJoinNum] 120人已看")))
        // The first replay page is requested as page 1.
        assertEquals("1", host.server.calls.last { it.path == "/live/live-video/list" }.params["page"].toString())
        // The section titles sit 8dp in from the list's edge.
        assertEquals(DpiUtil.dp2px(8f), ((host.find("精选直播")!!.parent as View).layoutParams as ViewGroup.MarginLayoutParams).leftMargin)

        // Tapping the VIP live shows VipPosterDialog and does not open the room.
        host.click("50人进入")
        assertTrue(ShadowDialog.getLatestDialog() is VipPosterDialog)
        assertTrue(host.top !is PagePull)
        host.back()

        host.click("120人已看")
        assertTrue(host.top is CourseDetailActivity)
        // A replay opens as a course with courseId r1 and source live.
        assertEquals(listOf("r1", "live"), listOf(host.top!!.intent.getStringExtra("courseId"), host.top!!.intent.getStringExtra("source")))
        host.back()

        host.click("88人进入")
        assertTrue(host.top is PagePull)
        // The free live opens PagePull with its own id.
        assertEquals("l1", host.top!!.intent.getStringExtra("liveId"))
    }

    @Test
    fun aLaterReplayPageAddsOnlyItsReplays() {
        // The answer for the second page, under the path with an @page=2 suffix, holds one replay,
        // r2.
        serve("live/live-video/list@page=2", """{"live_tab_name":"直播回放","list":[{"id":"r2","status":"3","is_vip":"0","user_num":"60"}]}""")
        val host = openLiveTab()
        // A swipe up past the list's end loads the next page.
        val window = host.top!!.window.decorView
        // The drag runs from y 1200 to 400 in steps of 100: nine points, i 0 to 8, 20 ms apart (t
        // to t + 160); the first is ACTION_DOWN and the rest ACTION_MOVE.
        val t = android.os.SystemClock.uptimeMillis()
        (1200 downTo 400 step 100).forEachIndexed { i, y ->
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, 100f, y.toFloat(), 0))
        }
        // The finger lifts at y 400, 40 ms after the last move.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100f, 400f, 0))
        host.settle()
        assertEquals("2", host.server.calls.last { it.path == "/live/live-video/list" }.params["page"].toString())
        assertTrue(host.texts().contains("[playbackJoinNum] 60人已看"))
        // The section title shows once, so the later page adds rows but no second section.
        assertEquals(1, host.texts().count { it == "[marketing_title_view] 直播回放" })
    }
}
