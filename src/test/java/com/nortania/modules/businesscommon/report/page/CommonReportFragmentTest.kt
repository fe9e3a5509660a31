/*
 * Drives CommonReportFragment and CommonReportActivity under Robolectric against TestApi, whose
 * server records each request. Each test writes a canned JSON reply under api.root at the path it
 * expects to be called, opens the screen, and ticks reasons by adapter position in reportTypeList.
 * It then presses the confirm button and waits for the activity to finish before reading the
 * recorded call. The cases cover an advert report, the chat mute launcher that posts to a
 * different endpoint, and an empty selection that sends nothing.
 */
package com.nortania.modules.businesscommon.report.page

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.nortania.sk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.nortania.network.TestApi
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CommonReportFragmentTest {

    @get:Rule
    val api = TestApi()

    /** The report screen for an advert (report type 2) about post-9. */
    private fun openReport(): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CommonReportFragment()
        // The test later expects type "2" and related_id "post-9" in the request, so these
        // argument keys carry them into it.
        fragment.arguments = Bundle().apply {
            putInt("intent_param_type", 2)
            putString("intent_param_related_id", "post-9")
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // commitNow attaches the view, but anything the fragment posted to the main looper during
        // setup runs only once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun clickType(activity: FragmentActivity, position: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.reportTypeList)
        // The list is not laid out on its own here, so it is measured and laid out at 1080×4000 to
        // create view holders; a row with no holder makes the !! throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun reportSendsTheChosenReasonsToReportAdd() {
        File(api.root, "report").mkdirs()
        File(api.root, "report/add.json").writeText("""{"code":0,"msg":"ok","data":null}""")
        val activity = openReport()
        // Tapping position 5 and then position 1 is expected to give report_id "7,2", so the sent
        // ids are not the positions and are not in adapter order.
        clickType(activity, 5)
        clickType(activity, 1)
        activity.findViewById<EditText>(R.id.inputContent).setText("spam link")
        activity.findViewById<TextView>(R.id.reportPublishEnsureBt).performClick()

        // Sending is asynchronous, so the test waits for the screen to finish before reading
        // calls; single() then fails on zero or duplicate sends.
        api.idleUntil { activity.isFinishing }
        val call = api.server.calls.single { it.path == "/report/add" }
        // type is compared through toString(), so this passes whether the recorded value is a
        // number or text.
        assertEquals("2", call.params["type"].toString())
        assertEquals("post-9", call.params["related_id"])
        assertEquals("7,2", call.params["report_id"])
        assertEquals("spam link", call.params["reason"])
        assertEquals("举报成功！", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun muteFromTheProhibitSpeakLauncherSendsAMuteRequest() {
        File(api.root, "chat").mkdirs()
        File(api.root, "chat/prohibit-speak.json").writeText("""{"code":0,"msg":"ok","data":null}""")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The launcher only starts an intent from host, so the test takes that intent and builds
        // CommonReportActivity from it.
        CommonReportActivity.startForChatProhibitSpeak(host, "user-5", true)
        val activity = Robolectric.buildActivity(CommonReportActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("禁言", activity.findViewById<TextView>(R.id.title_name).text.toString())
        clickType(activity, 0)
        activity.findViewById<TextView>(R.id.reportPublishEnsureBt).performClick()

        api.idleUntil { activity.isFinishing }
        val call = api.server.calls.single { it.path == "/chat/prohibit-speak" }
        assertEquals("user-5", call.params["related_id"])
        assertEquals("1", call.params["report_type"])
        // A mute request must go only to /chat/prohibit-speak and never also to /report/add.
        assertTrue(api.calls("/report/add").isEmpty())
    }

    /**
     * No reply file is written here, so the test checks only that the at-least-one-item toast
     * shows and that /report/add gets no request.
     */
    @Test
    fun nothingChosenSendsNoReport() {
        val activity = openReport()
        activity.findViewById<TextView>(R.id.reportPublishEnsureBt).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("请至少选择一个举报项", ShadowToast.getTextOfLatestToast())
        assertTrue(api.calls("/report/add").isEmpty())
    }
}
