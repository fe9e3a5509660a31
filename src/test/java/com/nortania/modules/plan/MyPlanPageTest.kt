/*
 * Opens MyPlanPageActivity the way a link would: a bare activity routes the release/plan URL
 * through SpecialUrlRouter, and the intent it starts is used to build the plans page against
 * served my-plan and publishable-type replies. One test presses publish and follows the play-type
 * dialog to PushPlanActivity. The other taps week rows in the visible pager page. It expects a
 * toast for the period with no articles, and for the other period a MyPlanDetailActivity whose
 * request carries that period's start and end.
 */
package com.nortania.modules.plan

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.nav.SpecialUrlRouter
import app.shell.core.base.router.AppNavHandler
import com.nortania.modules.mine.MineApi
import com.nortania.modules.mine.clickText
import com.nortania.modules.mine.visibleTexts
import com.nortania.modules.plan.page.MyPlanDetailActivity
import com.nortania.modules.plan.page.MyPlanPageActivity
import com.nortania.modules.plan.page.PushPlanActivity
import com.nortania.modules.plan.widget.ChoicePlayDialog
import com.nortania.sk.R
import com.sankuai.waimai.router.Router
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** /release/plan opens my plans, publishing offers the server's play types; a period row opens that period's plans. */
@RunWith(RobolectricTestRunner::class)
class MyPlanPageTest {
    @get:Rule
    val api = MineApi()

    private fun openMyPlans(): MyPlanPageActivity {
        api.logIn()
        // The first period has article_days 3 and dates used later by the detail request. The
        // second has article_days 0, which should only produce a toast.
        api.serve("plan/user/my-plan", """{"feat_info":{"article_count":"12","recent_hit_desc":"3中2"},"week_plan":[
            {"period_desc":"10.1-10.7","article_days":"3","hit_rate":"66%","return_rate":"1.5","start_time":"2024-10-01","end_time":"2024-10-07"},
            {"period_desc":"10.8-10.14","article_days":"0"}]}""")
        // Only 单场 with play_type 2 is served. The other play button is therefore expected to be
        // disabled, and the push intent to carry plan_type 2.
        api.serve("plan/article/publishable-type", """[{"name":"单场","play_type":2}]""")
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Router is initialised with a navigation handler around the bare activity before the link
        // is routed.
        Router.init(AppNavHandler(page))
        SpecialUrlRouter.route(page, "vzhan://m.example.com/release/plan")
        // Robolectric records a started activity instead of launching it, so the intent is read
        // back and the page is built from it here.
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(MyPlanPageActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(MyPlanPageActivity::class.java, intent).setup().get()
        assertTrue(api.idleUntil { "10.1-10.7" in visibleTexts(activity.window.decorView) })
        return activity
    }

    @Test
    fun releasePlanLinkShowsMyPlansAndPublishOffersTheServersPlayTypes() {
        val activity = openMyPlans()
        // The list request made when the page opens is expected to carry play_type 1.
        assertTrue(api.calls("/plan/user/my-plan").any { it.params["play_type"] == "1" })
        // The expected texts come from the served feat_info and week rows.
        assertTrue(visibleTexts(activity.window.decorView).containsAll(listOf("12", "期", "3", "2")))

        activity.findViewById<View>(R.id.comment_publish_btn).performClick()
        assertTrue(api.idleUntil { ShadowDialog.getLatestDialog() is ChoicePlayDialog })
        val dialog = ShadowDialog.getLatestDialog()
        // Only the 单场 button may be used, because no other play type was served.
        assertFalse(dialog.findViewById<TextView>(R.id.choicePlayChuanBtn).isEnabled)
        dialog.findViewById<TextView>(R.id.choicePlayDanBtn).performClick()
        val push = shadowOf(activity).nextStartedActivity
        assertEquals(PushPlanActivity::class.java.name, push.component!!.className)
        assertEquals(2, push.getIntExtra("plan_type", 0))
    }

    @Test
    fun aPeriodRowOpensThatPeriodsPlansAndAnEmptyPeriodOnlyTellsSo() {
        val activity = openMyPlans()
        // The pages beside the shown one load the same rows: click in the page of the selected tab.
        val pager = activity.findViewById<ViewPager>(R.id.myPlanViewPager)
        // The row is clicked in the fragment of the current tab, so the toast and the started
        // intent belong to that page.
        val shown = (pager.adapter as FragmentPagerAdapter).getItem(pager.currentItem).requireView()
        assertTrue(api.idleUntil { "10.8-10.14" in visibleTexts(shown) })
        clickText(shown, "10.8-10.14")
        // Advancing the main looper by 700 ms lets any click handling delayed within that time run
        // before the toast is read.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        assertEquals("此时间段内无发文", ShadowToast.getTextOfLatestToast())
        // Null means the empty period started no activity.
        assertNull(shadowOf(activity).nextStartedActivity)

        clickText(shown, "10.1-10.7")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MyPlanDetailActivity::class.java.name, intent.component!!.className)
        // Served before the detail page is built, so its load gets this reply. The third list_top
        // entry, 2/3, is the one expected in myPlanBetweenValue1.
        api.serve("plan/article-list/period-plan", """{"list_top":["10.1-10.7","命中","2/3","回报","1.5"],
            "list":[{"date":"10-02","match_desc":"阿森纳vs切尔西","return_rate_desc":"2.1倍","hit_desc":"红","hit_status":"1"}]}""")
        val detail = Robolectric.buildActivity(MyPlanDetailActivity::class.java, intent).setup().get()
        assertTrue(api.idleUntil { "阿森纳vs切尔西" in visibleTexts(detail.window.decorView) })

        val params = api.calls("/plan/article-list/period-plan").single().params
        // The detail request carries play_type 1 and the start_time and end_time of the tapped
        // 10.1-10.7 row.
        assertEquals(listOf("1", "2024-10-01", "2024-10-07"), listOf(params["play_type"], params["start_time"], params["end_time"]))
        // The title expected for play_type 1 is 串关方案详情.
        assertEquals("串关方案详情", detail.findViewById<TextView>(R.id.commonTopCount).text.toString())
        assertEquals("2/3", detail.findViewById<TextView>(R.id.myPlanBetweenValue1).text.toString())
    }
}
