/*
 * Builds a plain BaseActivity after registering the activity monitor on the application. It then
 * constructs GoalPushShow with a SoccerGoalPushTask for one match and finds the banner by id in
 * that activity's decor view. The tasks differ only in the guest score before and after and an
 * optional guest red card. The tests check the text in the guest slot, the hidden host slot, the
 * vibrator, and the banner's visibility with a match setting turned off.
 */
package com.nortania.modules.match

import android.content.Context
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.nortania.core.component.activity.BaseActivity
import com.nortania.core.component.activity.GlobalActivityMonitorDelegate
import com.nortania.core.component.application.ApplicationUtil
import com.nortania.modules.match.business.matchcommon.setting.MatchSettingManager
import com.nortania.modules.match.business.soccer.manager.SimpleMatchSoccerModel
import com.nortania.modules.match.business.soccer.manager.SoccerGoalPushTask
import com.nortania.modules.match.business.soccer.view.GoalPushShow
import com.nortania.sk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The in-app goal alert: a goal task shows the banner over the top activity, vibrates and obeys the settings. */
@RunWith(RobolectricTestRunner::class)
class GoalPushShowTest {

    /**
     * AppTheme is applied before super.onCreate, since a theme has to be set before the window's
     * content is created.
     */
    class HostActivity : BaseActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    private lateinit var activity: HostActivity

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        ApplicationUtil.init(app)
        // The monitor is registered before the activity is built, so the activity is created with
        // the monitor already in place.
        GlobalActivityMonitorDelegate.getInstance().delegate(app, null)
        activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    }

    /**
     * The home score stays at 1 and only the guest score moves: task(0, 1) is a guest goal and
     * task(1, 0) a cancelled one. A null guestRed leaves the red-card change unset.
     */
    private fun task(oldGuest: Int, newGuest: Int, guestRed: Boolean? = null) = SoccerGoalPushTask(
        SimpleMatchSoccerModel().apply { matchId = "3001"; homeTeamName = "Lakeside FC"; awayTeamName = "Hill Rovers" },
        1, 1, oldGuest, newGuest, guestRedChange = guestRed
    )

    private fun banner(): View? =
        (activity.window.decorView as ViewGroup).findViewById(R.id.goalPushRootView)

    @Test
    fun goalShowsBannerAndVibrates() {
        GoalPushShow(task(0, 1))
        val banner = banner()
        assertNotNull(banner)
        assertEquals(View.VISIBLE, banner!!.visibility)
        assertEquals("进球", banner.findViewById<TextView>(R.id.goalGuestIn).text.toString())
        // Only the scoring side's slot shows; the host slot stays gone.
        assertEquals(View.GONE, banner.findViewById<View>(R.id.goalHostIn).visibility)
        val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        assertTrue(shadowOf(vibrator).isVibrating)
    }

    @Test
    fun settingsTurnTheAlertOff() {
        // MatchSettingManager is a shared instance, so finally sets isShowOdds back for later
        // tests even if an assertion fails.
        MatchSettingManager.instance.matchSetting!!.isShowOdds = false
        try {
            GoalPushShow(task(1, 0))
            // Score going down is a cancelled goal; the banner is attached but hidden.
            assertEquals("取消进球", banner()!!.findViewById<TextView>(R.id.goalGuestIn).text.toString())
            assertEquals(View.GONE, banner()!!.visibility)
        } finally {
            MatchSettingManager.instance.matchSetting!!.isShowOdds = true
        }
    }

    @Test
    fun redCardShowsRedBadge() {
        // With the scores unchanged and a guest red card, the guest slot shows the red-card text.
        GoalPushShow(task(0, 0, guestRed = true))
        assertEquals("红牌", banner()!!.findViewById<TextView>(R.id.goalGuestIn).text.toString())
    }
}
