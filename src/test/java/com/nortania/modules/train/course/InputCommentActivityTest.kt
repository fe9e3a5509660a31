/*
 * Tests the course comment screen, opened with a courseId extra. Publishing with text and a rating
 * posts the video id, text and score to the comment endpoint, then signals submit_comment_success
 * on LiveEventBus once and finishes the activity. Publishing with no text sends nothing, shows a
 * prompt toast and leaves the screen open.
 */
package com.nortania.modules.train.course

import com.nortania.network.TestApi

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.modules.train.course.page.InputCommentActivity
import com.nortania.sk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class InputCommentActivityTest {
    @get:Rule
    val api = TestApi()

    /**
     * The courseId extra is what reaches the server as video_id.
     */
    private fun open(): InputCommentActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), InputCommentActivity::class.java).putExtra("courseId", "v1")
        return Robolectric.buildActivity(InputCommentActivity::class.java, intent).setup().get()
    }

    @Test
    fun courseCommentIsSentAndTheCommentListIsToldToRefresh() {
        api.serve("training/comment/add", "{}")
        var refreshed = 0
        // observeForever needs no lifecycle owner, so every event is counted. It is registered
        // before the screen opens so no signal is missed.
        LiveEventBus.get<Any>("submit_comment_success").observeForever { refreshed++ }
        val activity = open()

        activity.findViewById<EditText>(R.id.commentEditView).setText("讲得很清楚")
        activity.findViewById<RatingBar>(R.id.comment_rating_edit).rating = 4f
        activity.findViewById<View>(R.id.comment_publish_btn).performClick()
        // The wait ends when the activity starts finishing, which comes after a successful post.
        api.idleUntil { activity.isFinishing }

        val call = api.calls("/training/comment/add").single()
        assertEquals("POST", call.method)
        assertEquals("v1", call.params["video_id"])
        assertEquals("讲得很清楚", call.params["content"])
        // score may arrive as any Number type, so it is compared as a double with zero tolerance;
        // rating 4f gives 4.0.
        assertEquals(4.0, (call.params["score"] as Number).toDouble(), 0.0)
        assertEquals(1, refreshed)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun emptyCommentIsNotSent() {
        val activity = open()

        activity.findViewById<View>(R.id.comment_publish_btn).performClick()
        // The condition never holds, so any request the click queued has its chance to appear
        // before the checks.
        api.idleUntil { false }

        assertTrue(api.calls("/training/comment/add").isEmpty())
        assertEquals("请填写评价", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }
}
