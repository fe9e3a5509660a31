/*
 * Builds CommunityPostActivity, types text into planTextView, presses comment_publish_btn and
 * idles the main looper. A long enough text must be posted once on the LiveEventBus key
 * "plan_input" and the activity must finish. A two-character text must show the minimum-length
 * toast and leave the editor open.
 */
package com.nortania.modules.community

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.component.application.ApplicationUtil
import com.nortania.modules.community.page.CommunityPostActivity
import com.nortania.sk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The post editor hands a 5-500 character text to its listener and closes. */
@RunWith(RobolectricTestRunner::class)
class CommunityPostActivityTest {

    private fun publish(text: String): CommunityPostActivity {
        // ApplicationUtil is initialised with the Robolectric application before the activity is
        // built, so it is set up when the activity starts.
        ApplicationUtil.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(CommunityPostActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.planTextView).setText(text)
        activity.findViewById<View>(R.id.comment_publish_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun textIsHandedOnAndTheEditorCloses() {
        val posted = mutableListOf<Any>()
        // The observer is registered before publishing and needs no lifecycle owner, so it sees
        // the event as soon as it is posted.
        LiveEventBus.get<Any>("plan_input").observeForever { posted += it }

        val activity = publish("周末这场比赛值得一看")

        // Exactly one event carrying the typed text unchanged.
        assertEquals(listOf<Any>("周末这场比赛值得一看"), posted)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun shortTextStaysInTheEditor() {
        val activity = publish("太短")

        assertEquals("字数不少于5字", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }
}
