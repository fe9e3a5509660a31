/*
 * Runs CommunityFragment inside a SingleFragmentActivity under Robolectric, with MineApi serving
 * canned JSON per endpoint and recording each request. open() serves two posts, two top tabs and a
 * prize notice, builds the page, keeps its controller in pages for the @After step and waits until
 * both post rows are bound. rows() and popup() force measure and layout so views can be found, and
 * tap() idles the main looper after each click so posted work runs. Tests that need a signed-in
 * user call api.logIn() before open(), and the publish test changes login state while the page is
 * open.
 */
package com.nortania.modules.community

import android.Manifest
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity
import com.nortania.modules.businesscommon.report.page.CommonReportActivity
import com.nortania.modules.community.page.CommunityFragment
import com.nortania.modules.mine.MineApi
import com.nortania.modules.mine.business.login.UserLoginActivity
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.business.vmanager.page.ApplyWeMediaActivity
import com.nortania.modules.mine.clickText
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.mine.visibleTexts
import com.nortania.modules.platform.share.view.SharePreviewPop
import com.nortania.sk.R
import org.junit.After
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The community feed from the API, weekly vote, the post menu, sharing a post, the publish entry. */
@RunWith(RobolectricTestRunner::class)
class CommunityFragmentTest {
    @get:Rule
    val api = MineApi()

    class Page : SingleFragmentActivity() {
        override fun createFragment(): Fragment = CommunityFragment()
    }

    /**
     * Builds one feed item in the server's JSON shape; week_vote_num is 4 so the vote test can
     * expect 5 after one vote. With report and delete at 0, the menu test finds both 举报 and 删除 in
     * the menu. Values are pasted in raw, so text containing a quote would break the JSON.
     */
    private fun post(id: String, uid: String, name: String, text: String) = """{
        "user_base_info":{"uid":"$uid","nick_name":"$name"},
        "post_info":{"post_id":"$id","content":"$text","img_list":["https://img.example/$id.jpg"],"like_num":2,"week_vote_num":4},
        "jump_url":{"share":"https://h5.example/share/$id"},"bar_info":{"report":0,"delete":0}}"""

    private fun open(): Page {
        api.serve("comm/post-list/home", "[${post("p1", "21", "老张", "周末联赛战报")},${post("p2", "22", "小李", "新球鞋开箱")}]")
        api.serve("comm/post-list/tab", """[{"tab":"latest","name":"最新"},{"tab":"hot","name":"最热"}]""")
        api.serve("comm/rank/prize-notice", """["老张 获得 周冠军"]""")
        // The controller is added to pages before get() returns, so teardown destroys the page
        // even if a later step of the test fails.
        val page = Robolectric.buildActivity(Page::class.java).setup().also { pages += it }.get()
        // Rows appear only after the list reply is bound, so waiting on the row count avoids
        // racing the network.
        api.idleUntil { rows(page).size == 2 }
        return page
    }

    private fun rows(page: Page): List<View> {
        // measure(0, 0) passes UNSPECIFIED specs, and laying out at 1080×6000 makes the
        // RecyclerView create child views for the rows.
        val list = page.findViewById<RecyclerView>(R.id.articleList).apply { measure(0, 0); layout(0, 0, 1080, 6000) }
        // Only children that contain a comName view count as post rows; other item types are
        // dropped, so index 0 is p1 and index 1 is p2.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.comName) != null }
    }

    /** The latest popup's content, laid out (the menu's rows are a RecyclerView). */
    private fun popup(): View = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.apply {
        // The width is exact at 300 and the height is at most 1000; the view is then laid out at
        // its measured height so the menu rows are created.
        measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 300, measuredHeight)
    }

    /** Taps [view] (its click listener drops a tap closer than 0.6 s or 1 s to its last one, by the wall clock). */
    private fun tap(view: View, again: Boolean = false) {
        // 1001 ms clears even the longer one-second window.
        if (again) Thread.sleep(1001)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val pages = ArrayList<ActivityController<Page>>()

    /** The feed reloads on every login change: close it before logging out, so later tests' servers see none of it. */
    @After
    fun closeAndLogOut() {
        pages.forEach { it.pause().stop().destroy() }
        UserLoginManager.instance.resetSession()
    }

    @Test
    fun feedListsThePostsWithTabsAndPrizeNotice() {
        val page = open()
        // The first load asks for page "1"; single() also fails if opening fetches the home list
        // more than once.
        assertEquals("1", api.calls("/comm/post-list/home").single().params["page"])
        val texts = visibleTexts(page.window.decorView)
        assertTrue(texts.containsAll(listOf("老张", "周末联赛战报", "小李", "新球鞋开箱", "老张 获得 周冠军")))
        assertEquals(2, page.findViewById<RecyclerView>(R.id.community_wall_tab_recycler).adapter!!.itemCount)
    }

    @Test
    fun voteIsSentAndCounted() {
        api.logIn()
        // The reply's block_count of 3 is not what the row shows: the test expects 5, which is the
        // post's week_vote_num of 4 plus one.
        api.serve("comm/vote/add", """{"posts_id":"p2","title":"投票成功","block_count":"3"}""")
        val page = open()
        tap(rows(page)[1].findViewById(R.id.comWeekVote))
        api.idleUntil { rows(page)[1].findViewById<TextView>(R.id.voteCount).text == "5" }

        val call = api.calls("/comm/vote/add").single()
        // post_id and mer_uid come from the tapped p2 row and its author's uid 22.
        assertEquals("p2" to "22", call.params["post_id"] to call.params["mer_uid"])
        assertEquals("5", rows(page)[1].findViewById<TextView>(R.id.voteCount).text)
    }

    @Test
    fun menuReportsOrDeletesThePost() {
        api.logIn()
        api.serve("comm/post/delete", "{}")
        val page = open()
        tap(rows(page)[0].findViewById(R.id.comMenu))
        clickText(popup(), "举报")
        val report = shadowOf(page).nextStartedActivity
        assertEquals(CommonReportActivity::class.java.name, report.component!!.className)

        // again = true because this is a second tap on the menu button within its throttle window.
        tap(rows(page)[0].findViewById(R.id.comMenu), again = true)
        clickText(popup(), "删除")
        api.idleUntil { ShadowToast.getTextOfLatestToast() == "帖子删除成功" }
        assertEquals("p1", api.calls("/comm/post/delete").single().params["post_id"])
        // After a successful delete the p1 row is gone, leaving only 小李's post.
        assertEquals(listOf("小李"), rows(page).map { it.findViewById<TextView>(R.id.comName).text.toString() })
    }

    @Test
    fun sharedPostOpensThePreviewOfItsShareLink() {
        api.logIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val page = open()
        tap(rows(page)[0].findViewById(R.id.comShare))
        // The preview opens asynchronously, so the test waits until the newest popup is a
        // SharePreviewPop rather than the post menu.
        api.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow is SharePreviewPop }
        val preview = popup()
        // The preview loads the share link that post() put in jump_url.share for p1.
        assertEquals("https://h5.example/share/p1", shadowOf(preview.findViewById<WebView>(R.id.previewWebView)).lastLoadedUrl)
        // Before the page has loaded, a share waits.
        tap(preview.findViewById(R.id.shareIconWeiboFrame))
        assertEquals("图片正在加载中，请耐心等待", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun publishEntryFollowsTheMerchantStatus() {
        val page = open()
        // Logged out, the publish entry opens the login screen.
        tap(page.findViewById(R.id.posting))
        assertEquals(UserLoginActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)

        api.logIn()
        // is_apply_merchant "1" shows the under-review toast and starts nothing, while "0" below
        // opens ApplyWeMediaActivity.
        UserLoginManager.instance.updateBaseInfo(UserBaseInfoModel(uid = "7", is_apply_merchant = "1"))
        tap(page.findViewById(R.id.posting), again = true)
        assertEquals("您提交资料正在审核中", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(page).nextStartedActivity)

        UserLoginManager.instance.updateBaseInfo(UserBaseInfoModel(uid = "7", is_apply_merchant = "0"))
        tap(page.findViewById(R.id.posting), again = true)
        assertEquals(ApplyWeMediaActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }
}
