/*
 * Opens PushPlanActivity for plan_type 2 against one served match with three odds fields, then
 * taps odds and the next button. A lone 1.25 pick is refused with a toast, a second tap clears it,
 * and a 2.5 pick leads to SubmitPlanActivity with that return as min. A second test serves a reply
 * with null data and waits for the loading dialog to close after the request.
 */
package com.nortania.modules.plan

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.nortania.modules.mine.MineApi
import com.nortania.modules.plan.page.PushPlanActivity
import com.nortania.modules.plan.page.SubmitPlanActivity
import com.nortania.sk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * A single-match pick must return at least 1.5 times; a second tap takes an option back; a good pick goes on to the
 * write-up.
 */
@RunWith(RobolectricTestRunner::class)
class PushPlanActivityTest {
    @get:Rule
    val api = MineApi()

    @Test
    fun singlePickBelowTheMinimumReturnIsRefusedAndAGoodOneGoesOn() {
        // The odds fields carry 1.25, 2.5 and 3.5. The test expects planOddWin1 to stand for the
        // 1.25 field and planOddLoss1 for the 2.5 field.
        api.serve("new-match/jc/match-list", """[{"date":"周三","match_list":[{"match_info":{"match_id":"m1"},
            "team_info":{"home_team_name":"阿森纳","away_team_name":"切尔西"},"tournament_info":{"tournament_name":"英超"},
            "odds_info":[{"match_id":"m1","ovalue":"0","type_id":"2","fields":[{"value":1.25,"type":"3"},{"value":2.5,"type":"0"},{"value":3.5,"type":"1"}]}]}]}]""")
        val intent = Intent(RuntimeEnvironment.getApplication(), PushPlanActivity::class.java).putExtra("plan_type", 2)
        val activity = Robolectric.buildActivity(PushPlanActivity::class.java, intent).setup().get()
        // The page is ready once the first odds button is shown, which needs the served list to
        // have been drawn.
        assertTrue(api.idleUntil { activity.findViewById<View>(R.id.planOddWin1)?.isShown == true })
        // One date, 周三, and one match give a header with a count of 1.
        assertEquals("周三  当前1场比赛可选", activity.findViewById<TextView>(R.id.pushPlanTopText).text.toString())
        val returns = activity.findViewById<TextView>(R.id.pushPlanText2)
        // Each tap is followed by 700 ms of main-looper time, so delayed updates from the click
        // have run before the next assertion.
        fun tap(id: Int) = activity.findViewById<View>(id).performClick().also { ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS) }

        tap(R.id.planOddWin1)
        // A single pick's return is its own odds, 1.25, which is below the 1.5 minimum.
        assertEquals("1.25倍", returns.text.toString())
        tap(R.id.pushPlanNextBtn)
        assertEquals("最低回报不得低于1.5倍", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        tap(R.id.planOddWin1)
        // Tapping the same option again takes it back, so the return text becomes empty.
        assertEquals("", returns.text.toString())
        tap(R.id.planOddLoss1)
        // 2.5 is shown with two decimals, and the same 2.50 string is passed on as the min extra.
        assertEquals("2.50倍", returns.text.toString())
        tap(R.id.pushPlanNextBtn)
        val submit = shadowOf(activity).nextStartedActivity
        assertEquals(SubmitPlanActivity::class.java.name, submit.component?.className)
        assertEquals("2.50", submit.getStringExtra("min"))
    }

    @Test
    fun aListThatFailsToLoadClosesTheLoadingDialog() {
        // A reply with null data, so no match list arrives.
        api.serve("new-match/jc/match-list", """{"code":0,"msg":"ok","data":null}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), PushPlanActivity::class.java).putExtra("plan_type", 2)
        Robolectric.buildActivity(PushPlanActivity::class.java, intent).setup()
        // getLatestDialog returning null makes the condition false. The wait therefore passes only
        // when the request is recorded and the loading dialog has been shown and closed.
        assertTrue(api.idleUntil { api.calls("/new-match/jc/match-list").isNotEmpty() && ShadowDialog.getLatestDialog()?.isShowing == false })
    }
}
