/*
 * Checks how SpecialUrlRouter handles special home paths, in-app web links and link schemes. open
 * reads each started intent from the activity's shadow and returns null when nothing started. Each
 * special/home/<name> path opens MainTabActivity with its own main_tab_action value, and the
 * link's query values pass on as extras.
 */
package app.nav

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.shell.core.base.router.AppNavHandler
import com.nortania.core.global.BuildInfoState
import com.nortania.modules.businessbase.webkit.activity.CommonWebViewActivity
import com.nortania.modules.main.business.maintab.MainTabActivity
import com.sankuai.waimai.router.Router
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SpecialUrlRouterTest {
    private val page = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Before
    fun initRouter() = Router.init(AppNavHandler(page))

    /**
     * Setting BuildInfoState back to a release build after each test undoes the debug build from
     * the scheme test, so any later test sees the release app scheme again.
     */
    @After
    fun releaseBuild() = BuildInfoState.init(false, "1.1.9", 14, 0, "com.nortania.sk", "", "", "", "")

    private fun open(url: String): Intent? {
        SpecialUrlRouter.route(page, url)
        return shadowOf(page).nextStartedActivity
    }

    @Test
    fun specialHomePathsOpenTheirMainTab() {
        val training = open("vzhan://m.example.com/special/home/traning?tab=camp")!!
        assertEquals(MainTabActivity::class.java.name, training.component!!.className)
        // traning, community, jc_material and poster give main_tab_action 3, 4, 6 and 2. The
        // scheme makes no difference, since both the app scheme and https are used here.
        assertEquals(3, training.getIntExtra("main_tab_action", 0))
        assertEquals("camp", training.getStringExtra("tab"))
        assertEquals(4, open("https://m.example.com/special/home/community")!!.getIntExtra("main_tab_action", 0))
        val material = open("https://m.example.com/special/home/jc_material?tab=odds")!!
        assertEquals(6, material.getIntExtra("main_tab_action", 0))
        assertEquals("odds", material.getStringExtra("tab"))
        val poster = open("https://m.example.com/special/home/poster?tab_id=12")!!
        assertEquals(2, poster.getIntExtra("main_tab_action", 0))
        // Poster links also get poster_type "normal", which is not in the link, and tab_id passes
        // on as a String.
        assertEquals("normal", poster.getStringExtra("poster_type"))
        assertEquals("12", poster.getStringExtra("tab_id"))
    }

    @Test
    fun webLinksOpenInTheAppWithTitleAndBarStyle() {
        val url = "https://h5.example.com/act/cup?title=Cup&top_bar_style=2"
        val web = open(url)!!
        assertEquals(CommonWebViewActivity::class.java.name, web.component!!.className)
        assertEquals(url, web.getStringExtra("key_url"))
        assertEquals("Cup", web.getStringExtra("title"))
        assertEquals(2, web.getIntExtra("top_bar_style", 0))
    }

    @Test
    fun appSchemeIsTheReleaseOrDebugOneAndExternalWebLeavesTheApp() {
        val external = open("vzhan://h5.example.com/act/cup?external_web=1")!!
        assertEquals(Intent.ACTION_VIEW, external.action)
        // In the opened Uri the app scheme is replaced by https, while host, path and query stay
        // as they were.
        assertEquals(Uri.parse("https://h5.example.com/act/cup?external_web=1"), external.data)
        // a debug build takes its own scheme; the release one is then no link it can open
        BuildInfoState.init(true, "1.1.9", 14, 0, "com.nortania.sk", "", "", "", "")
        // A debug link's key_url is the https form of the link.
        assertEquals("https://h5.example.com/act/cup", open("vzhandebug://h5.example.com/act/cup")!!.getStringExtra("key_url"))
        assertNull(open("vzhan://h5.example.com/act/cup"))
    }
}
