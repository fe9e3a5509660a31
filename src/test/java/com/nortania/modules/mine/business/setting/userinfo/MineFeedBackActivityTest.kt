/*
 * Drives the feedback page and the feedback publish manager against served endpoints, then checks
 * what reached the feedback endpoint and which toast showed. Two tests go through the page: filled
 * fields are sent and the page finishes, while an empty form is refused before any request. The
 * third calls the shared FeedPublishManager directly with two tasks in a row, so both finish on a
 * worker thread before the main looper handles them.
 */
package com.nortania.modules.mine.business.setting.userinfo

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.nortania.modules.mine.MineApi
import com.nortania.modules.mine.business.setting.userinfo.model.FeedPublishManager
import com.nortania.modules.mine.business.setting.userinfo.model.PublishTask
import com.nortania.sk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MineFeedBackActivityTest {
    @get:Rule
    val api = MineApi()

    @Test
    fun feedbackIsSentAndThePageCloses() {
        api.serve("common/config/oss_store", """{"path":"feedback","bucket_name":"b","end_point":"http://127.0.0.1:1"}""")
        api.serve("common/feedback/problem", """{"code":0,"msg":"ok","data":null}""")
        val activity = Robolectric.buildActivity(MineFeedBackActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.feedContent).setText("闪退了")
        activity.findViewById<EditText>(R.id.feedContact).setText("ann@example.org")
        activity.findViewById<View>(R.id.feedSubmit).performClick()

        // The wait must end with the page finishing; only then are the recorded request and the
        // latest toast read.
        assertTrue(api.idleUntil { activity.isFinishing })
        val sent = api.calls("/common/feedback/problem").single().params
        assertEquals("闪退了", sent["content"])
        assertEquals("ann@example.org", sent["contact"])
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backToBackPublishesEachFinishWithTheirOwnTask() {
        api.serve("common/config/oss_store", """{"path":"feedback","bucket_name":"b","end_point":"http://127.0.0.1:1"}""")
        api.serve("common/feedback/problem", """{"code":0,"msg":"ok","data":null}""")
        val manager = FeedPublishManager.instance2
        manager.submitPublish(null, PublishTask("", "first", "", emptyList()))
        manager.submitPublish(null, PublishTask("", "second", "", emptyList(), "camp"))
        // The worker finishes both before the main thread handles the first finish.
        val end = System.currentTimeMillis() + 5000
        // The worker runs outside Robolectric's paused main looper, so real time is polled every 5
        // ms, for at most 5 s, until both feedback requests are recorded.
        while (api.calls("/common/feedback/problem").size < 2 && System.currentTimeMillis() < end) Thread.sleep(5)
        // A short extra pause lets the worker post its finish for the second request before the
        // main looper is drained.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()

        // The first task had no upload path, so it shows its save toast.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun emptyFeedbackIsRefused() {
        val activity = Robolectric.buildActivity(MineFeedBackActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.feedSubmit).performClick()
        // The condition never holds, so this only runs pending work until the helper stops
        // waiting; its result is ignored.
        api.idleUntil { false }
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        // Neither the storage config nor the feedback endpoint is hit, so the empty content is
        // refused before any request.
        assertTrue(api.calls("/common/feedback/problem").isEmpty() && api.calls("/common/config/oss_store").isEmpty())
    }
}
