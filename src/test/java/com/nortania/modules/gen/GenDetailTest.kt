/*
 * Follows the gen detail deep link through SpecialUrlRouter into GenDetailActivity, with the
 * MineApi rule serving responses and handling login. route builds a throwaway Activity, points
 * Router at it, routes the link and returns whatever that page started. openDetail serves the
 * detail info and waits for the title to be filled. The tests cover the login gate, the parameters
 * forwarded to the server, and where the poster and watermark buttons lead.
 */
package com.nortania.modules.gen

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.nav.SpecialUrlRouter
import app.shell.core.base.router.AppNavHandler
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.modules.businessbase.webkit.h5contract.PosterIntelligenceModel
import com.nortania.modules.gen.page.GenDetailActivity
import com.nortania.modules.home.business.maintab.tabposter.manager.VipPosterDialog
import com.nortania.modules.mine.MineApi
import com.nortania.modules.mine.business.watermark.page.WatermarkSettingActivity
import com.nortania.sk.R
import com.sankuai.waimai.router.Router
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The gen detail link opens the match for a logged-in user; its poster and watermark entries. */
@RunWith(RobolectricTestRunner::class)
class GenDetailTest {
    @get:Rule
    val api = MineApi()

    /**
     * The query carries match_id 9, sport_id 1 and match_type jc_football, and the detail request
     * must repeat all three.
     */
    private val link = "vzhan://m.example.com/gen/detail?match_id=9&sport_id=1&match_type=jc_football"

    private fun route(): Intent? {
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Router is re-initialised on each call with the new page, so the started intent is read
        // from that same page.
        Router.init(AppNavHandler(page))
        SpecialUrlRouter.route(page, link)
        return shadowOf(page).nextStartedActivity
    }

    private fun openDetail(intent: Intent): GenDetailActivity {
        // The intelligence tab's url points at the rule's own server.
        api.serve("jc-material/detail/info", """{"need_vip":"0","team_info":{"home_team_name":"阿森纳","away_team_name":"切尔西"},
            "tab_info":{"tab_json":[{"tab_name":"情报","tab_key":"intelligence","can_view":"0","url":"${api.server.url}/h5/intel"}]}}""")
        val activity = Robolectric.buildActivity(GenDetailActivity::class.java, intent).setup().get()
        // idleUntil returns whether the condition came true. Asserting it turns a timeout into a
        // failure.
        assertTrue(api.idleUntil { activity.findViewById<TextView>(R.id.detailTitle).text.isNotEmpty() })
        return activity
    }

    private fun tap(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        // Lets 700 ms of main-looper time pass after the click, so delayed work the tap scheduled
        // has run.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
    }

    @Test
    fun detailLinkOpensTheMatchOnlyForALoggedInUser() {
        // While logged out, routing the link starts nothing.
        assertNull(route())

        api.logIn()
        val intent = route()!!
        assertEquals(GenDetailActivity::class.java.name, intent.component!!.className)
        val activity = openDetail(intent)

        // The title joins home and away names with vs and no spaces.
        assertEquals("阿森纳vs切尔西", activity.findViewById<TextView>(R.id.detailTitle).text.toString())
        // last() takes the most recent detail request.
        val params = api.calls("/jc-material/detail/info").last().params
        assertEquals(listOf("9", "1", "jc_football"), listOf(params["match_id"], params["sport_id"], params["match_type"]))
    }

    @Test
    fun intelligencePosterStaysBehindVipAndTheWatermarkSettingOpens() {
        api.logIn()
        val activity = openDetail(route()!!)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.generatePoster).visibility)
        // The posted poster has isVip 1, so the generate tap must show VipPosterDialog rather than
        // a share.
        LiveEventBus.get("gen_poster_intelligence", PosterIntelligenceModel::class.java)
            .post(PosterIntelligenceModel().apply { isVip = "1"; jumpUrl = "https://m.example.com/poster/1" })

        tap(activity, R.id.generatePoster)
        assertTrue(ShadowDialog.getLatestDialog() is VipPosterDialog)

        // Uses the same 700 ms idle as the poster tap before reading the started activity.
        tap(activity, R.id.detailSetWatermark)
        assertEquals(WatermarkSettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
