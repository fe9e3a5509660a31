/*
 * Exercises DebugUtilActivity with the event list and the match-id field. Events added to the
 * DebugEventManager singleton before launch appear in the list, and a row tap starts
 * DebugEventDetailActivity with the chosen event. The id field and its button start the soccer
 * detail screen. Each test inits ApplicationUtil before building the activity.
 */
package com.nortania.modules.debug

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nortania.core.component.application.ApplicationUtil
import com.nortania.modules.match.business.soccer.detail.MatchSoccerDetailActivity
import com.nortania.sk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The debug screen lists recorded events newest first; a row opens the event with its values sorted by key;
 * "open match" opens the football match of the typed id (any text), and nothing for an empty one.
 */
@RunWith(RobolectricTestRunner::class)
class DebugUtilActivityTest {

    @Test
    fun eventsListNewestFirstAndOpenWithSortedValues() {
        ApplicationUtil.init(RuntimeEnvironment.getApplication())
        // Both events are added before the activity is built. e2 is added last and is expected at
        // position 0.
        DebugEventManager.instance.addEvent(DebugEventModel("e1", "open_home", 0L, mapOf("tab" to "home")))
        DebugEventManager.instance.addEvent(DebugEventModel("e2", "click_banner", 0L, mapOf("pos" to "2", "id" to "b7")))
        val activity = Robolectric.buildActivity(DebugUtilActivity::class.java).setup().get()
        // Lets 300 ms of main-looper time pass so the list is filled before it is measured.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        val list = activity.findViewById<RecyclerView>(R.id.debugEventListRv)
        // Measure and layout create the view holders that the next line reads.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)

        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("click_banner", first.findViewById<TextView>(R.id.eventName).text.toString())
        first.performClick()

        val opened = shadowOf(activity).nextStartedActivity
        // The detail screen is built from the intent the row tap started, so it receives whatever
        // that intent carries.
        val detail = Robolectric.buildActivity(DebugEventDetailActivity::class.java, opened).setup().get()
        // Expected text is the id, the name, a dashed line, then one key : value line per entry
        // sorted by key. So id comes before pos, although pos was put first in the map.
        assertEquals("e2\nclick_banner\n--------\nid : b7\npos : 2\n",
            detail.findViewById<TextView>(R.id.eventDetailTv).text.toString())
    }

    @Test
    fun openMatchOpensTheTypedIdAndNothingForAnEmptyOne() {
        ApplicationUtil.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(DebugUtilActivity::class.java).setup().get()
        // Types the id, taps the button and returns the next started intent, or null when nothing
        // was started.
        fun open(id: String) = activity.run {
            findViewById<EditText>(R.id.inputMatchId).setText(id)
            findViewById<View>(R.id.goMatchDetail).performClick()
            shadowOf(this).nextStartedActivity
        }

        // An empty id starts nothing. Any non-empty text, even a non-numeric one, is passed
        // unchanged as match_id.
        assertNull(open(""))
        val match = open("abc")
        assertEquals(MatchSoccerDetailActivity::class.java.name, match.component?.className)
        assertEquals("abc", match.getStringExtra("match_id"))
    }
}
