/*
 * Exercises the poster pages in Robolectric, with MineApi serving responses and recording calls.
 * It covers the poster centre's configured top tabs and banner, the poster list's login and VIP
 * gates, collecting and opening videos, the video page's play info, watermark gate and gallery
 * download, and the VIP upsell dialog filled from the vip-box response. Pages are opened through
 * open so close can destroy them before the session reset. Started activities are read one at a
 * time from the application's queue through started, and each read consumes an intent, so tests
 * drain or filter the queue before asserting. servePosters gives three posters: a free image
 * poster, a VIP video and a free video.
 */
package com.nortania.modules.home

import android.app.Activity
import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.shell.core.base.router.AppNavHandler
import com.nortania.core.file.FileUtil
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity
import com.nortania.modules.businessbase.webkit.activity.CommonWebViewActivity
import com.nortania.modules.home.business.maintab.tabposter.HomePosterFragment
import com.nortania.modules.home.business.maintab.tabposter.PosterTabFragment
import com.nortania.modules.home.business.maintab.tabposter.PosterVideoActivity
import com.nortania.modules.home.business.maintab.tabposter.manager.PosterVipDialog
import com.nortania.modules.home.business.maintab.tabposter.manager.VipPosterDialog
import com.nortania.modules.main.business.maintab.contract.MainTabPresenter
import com.nortania.modules.main.service.manager.AppBaseInfoManager
import com.nortania.modules.mine.MineApi
import com.nortania.modules.mine.business.login.UserLoginActivity
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.clickText
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.mine.visibleTexts
import com.nortania.sk.R
import com.sankuai.waimai.router.Router
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.File

/** Poster centre, poster list and collect, poster video page, VIP upsell dialog. */
@RunWith(RobolectricTestRunner::class)
class PosterCentreTest {
    /**
     * Serves responses, records calls and can log a user in through logIn.
     */
    @get:Rule
    val api = MineApi()

    /**
     * The poster centre: PosterTabFragment with its configured top tabs.
     */
    class PosterCentre : SingleFragmentActivity() {
        override fun createFragment(): Fragment = PosterTabFragment()
    }

    /**
     * The poster list alone: HomePosterFragment without the centre's tabs.
     */
    class PosterPage : SingleFragmentActivity() {
        override fun createFragment(): Fragment = HomePosterFragment()
    }

    /**
     * A getter, so every use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val pages = ArrayList<ActivityController<out Activity>>()

    /**
     * Takes a controller rather than a class, so a test can build the page with an intent, as the
     * video test does.
     */
    private fun <T : Activity> open(controller: ActivityController<T>): T = controller.setup().also { pages += it }.get()

    @Before
    fun webLinksOpenInTheAppBrowser() = Router.init(AppNavHandler(app))

    /** Pages go before the session does: they reload on every login change. */
    @After
    fun close() {
        pages.forEach { it.pause().stop().destroy() }
        UserLoginManager.instance.resetSession()
    }

    /**
     * The same 1080 x 4000 px layout as the other page tests, so lists create rows and heights
     * such as posterTabPager's are real.
     */
    private fun screen(page: Activity): View = page.window.decorView.apply {
        measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    /**
     * Removes and returns the next intent queued on the application, or null when none remain.
     */
    private fun started(): android.content.Intent? = shadowOf(app).nextStartedActivity

    /**
     * Tabs t0 and t1. Poster p1 is a type "100" image with a template_url and not collected; p2 is
     * a type "300" VIP video; p3 is a free type "300" video with documents and an origin video
     * url.
     */
    private fun servePosters() {
        api.serve("poster/tab/list", """[{"id":"t0","tab_name":"收藏"},{"id":"t1","tab_name":"节日"}]""")
        api.serve("poster/home/list", """[
            {"id":"p1","is_active":"1","type":"100","banner_text":"国庆海报","template_url":"https://m.example.com/make/p1","download_num_total":5,"is_collect":0},
            {"id":"p2","is_active":"1","type":"300","is_vip":"1","banner_text":"会员视频","video_template_url":"v2"},
            {"id":"p3","is_active":"1","type":"300","banner_text":"进球集锦","video_template_url":"v3","documents":"周末进球","origin_video_url":"http://127.0.0.1/v3.mp4"}]""")
    }

    @Test
    fun posterCentreBuildsTheConfiguredTabsWithTheNativePosterPage() {
        // Two top tabs: the native poster page, and "act", which carries a web jump_url.
        api.serve("common/config-tab/poster/top", """{"tab":"poster","list":[{"tab":"poster","tab_name":"海报"},{"tab":"act","tab_name":"活动","jump_url":"https://m.example.com/act"}]}""")
        servePosters()
        // One banner ad, so the centre shows its banner area above the tabs.
        api.serve("common/config/banner-list", """[{"id":"ad1","img_url":{"url":""}}]""")
        val page = open(Robolectric.buildActivity(PosterCentre::class.java))

        assertTrue(api.idleUntil { visibleTexts(screen(page)).contains("国庆海报") })
        // With a banner ad, the poster tabs and list keep their room below it.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.posterBanner).visibility)
        // More than 1000 of the window's 4000 px shows the banner did not crowd out the tab pager.
        assertTrue(page.findViewById<View>(R.id.posterTabPager).height > 1000)
        val texts = visibleTexts(screen(page))
        // "下载量：5" is built from p1's download_num_total of 5.
        assertTrue(texts.toString(), texts.containsAll(listOf("海报", "活动", "收藏", "节日", "下载量：5")))
        // The poster centre asks for banner type "62"; the feed asks for "6".
        assertEquals("62", api.calls("/common/config/banner-list").first().params["type"])
        // The second poster tab is the one shown first.
        assertEquals("t1", api.calls("/poster/home/list").single().params["tab_id"])
    }

    @Test
    fun aSingleConfiguredTabThatIsNotTheDefaultIsShown() {
        // The default tab "act" is not in the list; the single poster tab must still be built and
        // load its posters.
        api.serve("common/config-tab/poster/top", """{"tab":"act","list":[{"tab":"poster","tab_name":"海报"}]}""")
        servePosters()
        val page = open(Robolectric.buildActivity(PosterCentre::class.java))

        assertTrue(api.idleUntil { visibleTexts(screen(page)).contains("国庆海报") })
    }

    @Test
    fun posterListKeepsTheVipGateOpensFreeVideosAndCollectsOnceLoggedIn() {
        servePosters()
        // An empty object answers the collect request.
        api.serve("poster/users/collect", "{}")
        val guestPage = open(Robolectric.buildActivity(PosterPage::class.java))
        assertTrue(api.idleUntil { visibleTexts(screen(guestPage)).contains("国庆海报") })
        // A guest's collect tap opens the login page instead of sending a request.
        row(guestPage, "国庆海报").findViewById<View>(R.id.posterSaveImg).performClick()
        assertEquals(UserLoginActivity::class.java.name, started()?.component?.className)

        // Logged in with vip 0: a signed-in user without VIP.
        api.logIn()
        UserLoginManager.instance.updateBaseInfo(UserBaseInfoModel(uid = "7", vip = 0))
        // A fresh page, so the list is built with the logged-in state.
        val page = open(Robolectric.buildActivity(PosterPage::class.java))
        assertTrue(api.idleUntil { visibleTexts(screen(page)).contains("会员视频") })
        while (started() != null) Unit // drop the login pages asked for so far

        // p2 has is_vip "1" and the user has vip 0, so the VIP dialog shows and no activity
        // starts.
        clickText(screen(page), "会员视频")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() is VipPosterDialog)
        assertNull(started())

        // p3 is a free video, so its tap starts the video page directly.
        clickText(screen(page), "进球集锦")
        val video = started()!!
        assertEquals(PosterVideoActivity::class.java.name, video.component?.className)
        // postId comes from the poster id, vid from video_template_url, documents from documents,
        // and the source is "normal".
        assertEquals(listOf("p3", "v3", "周末进球", "normal"), listOf("postId", "vid", "documents", "source").map { video.getStringExtra(it) })

        // Logged in now, the same collect icon sends the request.
        row(page, "国庆海报").findViewById<View>(R.id.posterSaveImg).performClick()
        assertTrue(api.idleUntil { api.calls("/poster/users/collect").isNotEmpty() })
        // single() also confirms that the guest tap sent no collect call.
        assertEquals("p1", api.calls("/poster/users/collect").single().params["poster_id"])
    }

    /** The poster card showing [label]. */
    private fun row(page: Activity, label: String): View {
        // Only attached child rows are searched, so the page must have been laid out through
        // screen first, and the label's row must be on screen.
        val list = page.findViewById<RecyclerView>(R.id.posterDetailList)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.posterBannerText)?.text?.toString() == label }
    }

    @Test
    fun posterVideoFetchesItsPlayInfoGatesTheWatermarkAndSavesTheDownload() {
        // A logged-in user with vip 0, so the watermark button hits the VIP gate.
        api.logIn()
        UserLoginManager.instance.updateBaseInfo(UserBaseInfoModel(uid = "7", vip = 0))
        api.serve("common/video-info", """{"video_id":"v3","play_auth":"auth"}""")
        // The served body "mp4 bytes" is checked at the end to reach the gallery unchanged.
        api.serve("media/v3.mp4", "mp4 bytes")
        api.serve("poster/users/share", "{}")
        // A plain activity to start from; start queues an intent, which started() then hands to
        // buildActivity for the page.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The same arguments the list's video tap passes; the url points at the file the rule
        // serves.
        PosterVideoActivity.start(caller, "p3", "v3", null, "周末进球", api.server.url + "/media/v3.mp4", "normal", null)
        val page = open(Robolectric.buildActivity(PosterVideoActivity::class.java, started()))

        // The page asks for play info as soon as it opens.
        assertTrue(api.idleUntil { api.calls("/common/video-info").isNotEmpty() })
        assertEquals("v3", api.calls("/common/video-info").first().params["video_id"])
        assertTrue(visibleTexts(screen(page)).containsAll(listOf("周末进球", "复制文案", "关闭", "设置水印", "下载")))

        // For a non-VIP user the watermark button opens VipPosterDialog.
        page.findViewById<View>(R.id.posterWaterMarkBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() is VipPosterDialog)
        // Dismissed so that the latest dialog later on is the download confirmation.
        ShadowDialog.getLatestDialog().dismiss()

        // The gallery (media store) is Robolectric's: the copy reads the download through a registered stream and
        // writes into one kept here (the page's first insert gets id 1).
        val resolver = shadowOf(app.contentResolver)
        // The download is expected at v3_0.mp4 under FileUtil.PUBLIC_PATH_VIDEO; that file is
        // streamed into the media store.
        val downloaded = File(FileUtil.PUBLIC_PATH_VIDEO, "v3_0.mp4")
        resolver.registerInputStreamSupplier(Uri.fromFile(downloaded)) { downloaded.inputStream() }
        val gallery = ByteArrayOutputStream().also { resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1), it) }
        // Granted ahead of time, so the page's check finds the video permission already held.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_VIDEO")
        page.findViewById<View>(R.id.posterVideoDownloadBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The download button opens a confirmation dialog, and "确定" starts the download.
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        val progress = page.findViewById<TextView>(R.id.posterVideoProgressView)
        // The download runs on a worker thread and may take more than one wait of the rule.
        assertTrue(progress.text.toString(), (1..4).any { api.idleUntil { progress.text == "下载完成，已保存至您的相册" } })
        // The share is counted only after the save.
        assertTrue(api.idleUntil { api.calls("/poster/users/share").isNotEmpty() })
        assertEquals("p3", api.calls("/poster/users/share").single().params["poster_id"])
        // The gallery's bytes equal the served body, proving the file was copied and not just
        // registered.
        assertEquals("mp4 bytes", gallery.toString())
    }

    @Test
    fun vipBoxFillsTheUpsellDialogAndItsButtonsOpenTheirLinks() {
        // A title and two buttons, each with its own jump_url.
        api.serve("new-home/vip-box", """{"is_vip":false,"title":"开通会员畅享全部海报",
            "list":[{"text":"单次购买","jump_url":"https://m.example.com/buy"},{"text":"开通会员","jump_url":"https://m.example.com/vip"}]}""")
        // The presenter's initial load fetches vip-box and stores it in AppBaseInfoManager.vip;
        // the wait below checks it got there before the dialog is built.
        MainTabPresenter().loadInitialData()
        assertTrue(api.idleUntil { AppBaseInfoManager.instance.vip?.title == "开通会员畅享全部海报" })

        val page = open(Robolectric.buildActivity(PosterPage::class.java))
        // Shown over a page so the dialog has an activity context.
        PosterVipDialog(page).show()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(visibleTexts(dialog).containsAll(listOf("开通会员畅享全部海报", "单次购买", "开通会员")))
        clickText(dialog, "开通会员")
        // Filters the queued intents for the web page, skipping any others started by the click.
        assertEquals("https://m.example.com/vip", started { it.component?.className == CommonWebViewActivity::class.java.name }?.getStringExtra("key_url"))
        // Tapping a button also dismisses the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    /**
     * generateSequence stops at the first null, so this drains intents until one matches or the
     * queue is empty; intents that don't match are consumed.
     */
    private fun started(which: (android.content.Intent) -> Boolean): android.content.Intent? =
        generateSequence { started() }.firstOrNull(which)
}
