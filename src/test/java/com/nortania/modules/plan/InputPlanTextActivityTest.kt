/*
 * Opens InputPlanTextActivity with a text in its input extra and presses publish. A long enough
 * text is posted once on the plan_input channel and the page finishes. A short one brings a toast,
 * and the page stays open.
 */
package com.nortania.modules.plan

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.component.application.ApplicationUtil
import com.nortania.modules.plan.page.InputPlanTextActivity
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

/** The plan text page hands on a 20-100 character text and closes; shorter text is refused. */
@RunWith(RobolectricTestRunner::class)
class InputPlanTextActivityTest {

    /**
     * Before publishing, this also asserts that the counter shows the text's length over 100. That
     * is 4/100 for 看好主队 and 23/100 for the accepted text.
     */
    private fun publish(text: String): InputPlanTextActivity {
        val app = RuntimeEnvironment.getApplication()
        ApplicationUtil.init(app)
        val intent = Intent(app, InputPlanTextActivity::class.java).putExtra("input", text)
        val activity = Robolectric.buildActivity(InputPlanTextActivity::class.java, intent).setup().get()
        assertEquals("${text.length}/100", activity.findViewById<TextView>(R.id.planTextCount).text.toString())
        activity.findViewById<View>(R.id.comment_publish_btn).performClick()
        // Idling runs the event post, the toast and any finish before the caller's assertions.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun textIsHandedOnAndThePageCloses() {
        val posted = mutableListOf<Any>()
        // The observer is registered before the page is opened so the single posted text is
        // captured.
        LiveEventBus.get<Any>("plan_input").observeForever { posted += it }
        val text = "主队近期状态出色，主场连胜，看好主队不败的结果"

        val activity = publish(text)

        assertEquals(listOf<Any>(text), posted)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun shortTextIsRefused() {
        val activity = publish("看好主队")

        assertEquals("宣传语不少于20字", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }
}
