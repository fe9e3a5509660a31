/*
 * Opens the article pages the way the app does, through ArticleRouter or a launched link, and
 * checks what each user action sends to the server and what it shows. Each test writes the JSON it
 * needs with api.serve, then acts through Host: click by text or view id name, type, back, scroll
 * and settle. It reads the requests Host's server recorded through calls. logIn sets the login and
 * phone binding, and @After closes the host and resets the session. article, para and img build
 * the detail JSON the page parses.
 */
package com.nortania.modules.businesscommon.article

import android.content.ContentUris
import android.graphics.Rect
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.router.ArticleRouter
import com.nortania.imageloader.ImageLoaderManager
import com.nortania.modules.businessbase.webkit.ArenaWebView
import com.nortania.modules.businesscommon.article.detail.ArticleDetailActivity
import com.nortania.modules.businesscommon.article.detailnative.page.DisplayArticleImagesPage
import com.nortania.modules.businesscommon.article.detailnative.page.NativeArticleDetailActivity
import com.nortania.modules.businesscommon.article.view.DisplayImagesViewPager
import com.nortania.modules.businesscommon.input.CommentInputActivity
import com.nortania.modules.businesscommon.report.page.CommonReportActivity
import com.nortania.modules.mine.business.login.UserLoginActivity
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.business.setting.userinfo.MineBindMobileActivity
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.TestApi
import com.nortania.sk.R
import com.nortania.sk.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The article pages opened by their route. TestApi gives the data folder and sets up the app's
 * HttpClient; Host serves that folder and starts the pages the app opens.
 */
@RunWith(RobolectricTestRunner::class)
class ArticlePageActionsTest {
    @get:Rule
    val api = TestApi()
    private lateinit var host: Host
    /**
     * This is a getter, so each read fetches the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // The image loader is started before Host is built, ahead of any page that shows images.
        ImageLoaderManager.getInstance().init(app, null)
        host = Host(api.root)
    }

    @After
    fun close() {
        host.close()
        UserLoginManager.instance.resetSession()
    }

    /**
     * Returns every recorded request whose path equals path exactly, in the order they were made.
     */
    private fun calls(path: String) = host.server.calls.filter { it.path == path }

    /**
     * Matches a shown text exactly, or as the end of a text after "] ".
     */
    private fun shows(text: String) = host.texts().any { it == text || it.endsWith("] $text") }

    /**
     * Reads a TextView on the top page by id. It throws if there is no top page.
     */
    private fun text(id: Int) = host.top!!.findViewById<TextView>(id).text.toString()

    /**
     * Builds the detail JSON: the fixed title, then extra spliced in raw (so it must start with a
     * comma), then the parts as one content block. For example, article(para("x")) gives
     * {"title":"欧冠前瞻","content":[[{"style":"text","data":"x"}]]}.
     */
    private fun article(vararg parts: String, extra: String = "") =
        """{"title":"欧冠前瞻"$extra,"content":[[${parts.joinToString(",")}]]}"""

    /**
     * s goes into the JSON unescaped, so it must not contain quotes or backslashes.
     */
    private fun para(s: String) = """{"style":"text","data":"$s"}"""

    /**
     * The image URL points at the host's own server, with width 4 and height 3.
     */
    private fun img(n: Int) = """{"style":"img","data":{"url":"${host.server.url}/img/$n.png","width":4,"height":3}}"""

    /** A list item's tap: ArticleRouter, as the feed opens an article. */
    private fun openArticle(id: String) {
        ArticleRouter.openArticleDetail(app, "https://m.example.com/article/detail?article_id=$id")
        // settle lets the started page come up before the top page is checked.
        host.settle()
        assertEquals(NativeArticleDetailActivity::class.java, host.top?.javaClass)
    }

    private fun logIn(boundPhone: Boolean) {
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        // boundPhone decides whether the comment action opens the editor or the phone binding
        // page.
        UserLoginManager.instance.updateBaseInfo(UserBaseInfoModel(uid = "7", nickName = "Ann", boundPhone = boundPhone))
    }

    @Test
    fun articlePageShowsTitleBodyAndItsBarsApart() {
        api.serve("new-article/detail/view", article(para("正文段落")))
        openArticle("a1")
        val page = host.top!!
        // The five bar views plus the title and body text must all be visible, and none may
        // overlap another.
        assertApart(listOf(R.id.articleDetailBack, R.id.articleTopShareBt, R.id.articleCommentsBt, R.id.articleLikeFrame, R.id.articleCollectFrame)
            .map { page.findViewById<View>(it) } + listOf(host.find("欧冠前瞻")!!, host.find("正文段落")!!))
        assertTrue(shows("说点什么吧…"))
    }

    /** Each view shows on screen and none covers another. */
    private fun assertApart(views: List<View>) {
        // getGlobalVisibleRect must return true, meaning each view is at least partly on screen.
        // Its rect is then used for the overlap check.
        val boxes = views.map { Rect().apply { assertTrue(it.getGlobalVisibleRect(this)) } }
        // Each pair is compared once, with j always above i. With 3 views the pairs are (0,1),
        // (0,2) and (1,2).
        for (i in boxes.indices) for (j in i + 1 until boxes.size) assertFalse("${boxes[i]} ${boxes[j]}", Rect.intersects(boxes[i], boxes[j]))
    }

    @Test
    fun freeReadConfirmedSpendsOneAndReloadsTheWholeArticle() {
        // With member_info lock_style "0", the page asks usable-num for the article. The msg of
        // the code 6201 answer is shown as the prompt.
        api.serve("new-article/detail/view", article(para("试读段落"), extra = ""","member_info":{"lock_style":"0"}"""))
        api.serve("new-article/detail/usable-num", """{"code":6201,"msg":"使用1次免费阅读？"}""")
        openArticle("a1")
        assertTrue(shows("使用1次免费阅读？"))
        assertTrue(shows("试读段落"))
        assertEquals("a1", calls("/new-article/detail/usable-num").single().params["article_id"])

        // The new answers are written before the click: reduce-num succeeds, and the next detail
        // view returns the full text.
        api.serve("new-article/detail/reduce-num", "{}")
        api.serve("new-article/detail/usable-num", "{}")
        api.serve("new-article/detail/view", article(para("全文段落")))
        host.click("确定")

        val reduce = calls("/new-article/detail/reduce-num").single()
        assertEquals("POST" to "a1", reduce.method to reduce.params["article_id"])
        assertTrue(shows("全文段落"))
        // After the free read is spent the page reloads the detail, so view was called twice.
        assertEquals(2, calls("/new-article/detail/view").size)
    }

    @Test
    fun articleStaysLockedWithoutFreeReadsOrWhenTheServerRefusesTheUnlock() {
        api.serve("new-article/detail/view", article(para("试读段落"), extra = ""","member_info":{"lock_style":"0"}"""))
        // With code 6202 the msg is shown and "去升级" is offered. Clicking that option sends no
        // reduce-num.
        api.serve("new-article/detail/usable-num", """{"code":6202,"msg":"免费次数已用完"}""")
        openArticle("a1")
        assertTrue(shows("免费次数已用完"))
        host.click("去升级")
        assertTrue(calls("/new-article/detail/reduce-num").isEmpty())

        api.serve("new-article/detail/usable-num", """{"code":6201,"msg":"使用1次免费阅读？"}""")
        api.serve("new-article/detail/reduce-num", """{"code":500,"msg":"解锁失败"}""")
        // Going back and opening again makes the page re-read usable-num, which now answers 6201
        // and offers the free read.
        host.back()
        openArticle("a1")
        host.click("确定")
        // reduce-num fails with code 500, so its msg is toasted and the page does not reload. The
        // two view calls come from the two openings, and the trial text stays.
        assertEquals("解锁失败", ShadowToast.getTextOfLatestToast())
        assertEquals(2, calls("/new-article/detail/view").size)
        assertTrue(shows("试读段落"))
    }

    @Test
    fun likeCollectAndFollowAreSentAndShownAndNeedALogin() {
        // relevant_user gives the author u5 with follow_state 0. The author's follow button is
        // reached by scrolling the list to its end.
        api.serve("new-article/detail/view", article(para("正文"), extra = ""","relevant_user":[{"uid":"u5","nick_name":"老王","follow_state":0}]"""))
        api.serve("article/like/num", """{"status":0,"num":3}""")
        api.serve("article/collect/num", """{"status":0,"num":0}""")
        api.serve("user/article/thumb", "{}")
        api.serve("user/collect/article", "{}")
        api.serve("plan/user/follow", "{}")
        logIn(boundPhone = true)
        openArticle("a1")
        assertEquals("3", text(R.id.articleTopLikeNum))

        host.click("articleLikeFrame")
        host.click("articleCollectFrame")
        assertEquals("a1", calls("/user/article/thumb").single().params["article_id"])
        assertEquals("a1", calls("/user/collect/article").single().params["article_id"])
        // Each tap adds one to the shown count: likes go from 3 to 4, and collects from 0 to 1.
        assertEquals("4" to "1", text(R.id.articleTopLikeNum) to text(R.id.collectNum))

        // Scrolling to the last item lays out the author's follow button before it is clicked.
        host.top!!.findViewById<RecyclerView>(R.id.contentList).apply { scrollToPosition(adapter!!.itemCount - 1) }
        host.settle()
        host.click("+ 关注")
        assertEquals("u5", calls("/plan/user/follow").single().params["mer_uid"])
        assertTrue(shows("已关注"))

        // After logout a like tap opens the login page, and no second thumb request is made.
        UserLoginManager.instance.logout()
        host.settle()
        host.click("articleLikeFrame")
        assertEquals(UserLoginActivity::class.java, host.top?.javaClass)
        assertEquals(1, calls("/user/article/thumb").size)
    }

    /** A long press on a comment opens its menu (copy, report) as a popup; report opens the report page. */
    @Test
    fun commentLongPressOpensItsMenuWhoseReportOpensTheReportPage() {
        api.serve("new-article/detail/view", article(para("正文")))
        // One first-floor comment by user 21. Its authorName view is the one long-pressed below.
        api.serve("new-article/comment/first-floor", """{"list":[{"comment_id":"c1","comment":"传控打得漂亮","user_info":{"uid":"21"}}]}""")
        openArticle("a1")
        // Scrolling the list lays out the comment row before the long press.
        host.scroll("contentList")

        host.longClick("authorName")
        assertTrue(shows("复制") && shows("举报"))
        host.click("举报")
        assertEquals(CommonReportActivity::class.java, host.top?.javaClass)
    }

    @Test
    fun commentNeedsALoginAndABoundPhoneThenTheEditorPostsTheTypedText() {
        api.serve("new-article/detail/view", article(para("正文")))
        api.serve("new-article/comment/add", "{}")
        openArticle("a1")

        // No one-key sign-in in this build: logged out, the login page opens; without a phone, the binding page.
        host.click("articleCommentsBt")
        assertEquals(UserLoginActivity::class.java, host.top?.javaClass)
        host.back()
        logIn(boundPhone = false)
        host.settle()
        // Logged in without a bound phone, the tap opens the binding page and shows a toast.
        host.click("articleCommentsBt")
        assertEquals(MineBindMobileActivity::class.java, host.top?.javaClass)
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast())
        host.back()

        // With the phone now bound, the same tap opens CommentInputActivity.
        UserLoginManager.instance.updateBaseInfo(UserBaseInfoModel(uid = "7", nickName = "Ann", boundPhone = true))
        host.click("articleCommentsBt")
        val editor = host.top as CommentInputActivity
        assertApart(listOf(R.id.inputView, R.id.iconList, R.id.btSend).map { editor.findViewById<View>(it) })
        // Sending with no text shows a toast and leaves the editor on top.
        host.click("btSend")
        assertEquals("您还没有输入内容哦～", ShadowToast.getTextOfLatestToast())
        assertEquals(editor, host.top)

        host.type("inputView", "传控打得漂亮")
        host.click("btSend")
        // The host hands the editor's result back to the article page, as Android does.
        val add = calls("/new-article/comment/add").single()
        assertEquals("a1" to "传控打得漂亮", add.params["article_id"] to add.params["content"])
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast())
    }

    /** The share button is wired once the page has loaded (the host answers the load as a device does). */
    @Test
    fun h5ArticleLinkOpensTheWebPageWhosePresenterLoadsCommentsAndCountsAndWhoseShareOpensThePanel() {
        // The comments answer is an empty array, and the three state paths answer with status and
        // num.
        api.serve("article/comment/get", "[]")
        api.serve("article/like/num", """{"status":1,"num":8}""")
        api.serve("article/collect/num", """{"status":0,"num":2}""")
        api.serve("article/user-followers/state", """{"status":1,"author_id":"u5"}""")
        val url = "https://m.example.com/article/detail?is_h5=1&article_id=a9"
        // With is_h5=1 the link opens ArticleDetailActivity, whereas openArticle's links, which
        // lack it, open the native page.
        host.launch(url)

        val page = host.top as ArticleDetailActivity
        assertEquals(url, page.intent.getStringExtra("article_url"))
        val comments = calls("/article/comment/get").single()
        // The first comments request asks for page 1 of article a9.
        assertEquals("a9" to "1", comments.params["article_id"] to comments.params["page"].toString())
        for (path in listOf("/article/like/num", "/article/collect/num", "/article/user-followers/state")) {
            assertEquals(path, "a9", calls(path).single().params["article_id"])
        }
        val web = page.findViewById<ArenaWebView>(R.id.articleDetailWebview).view as WebView
        // The follow status 1 is passed to the page's script as setFollowState(1).
        assertEquals("javascript:setFollowState(1)", shadowOf(web).lastLoadedUrl)

        host.click("articleTopShareBt")
        assertTrue(shows("分享这篇文章到") && shows("举报"))
    }

    /**
     * A screenshot the system saves while the native article shows opens its screenshot share, whose 保存图片 saves to the
     * gallery.
     */
    @Test
    fun screenshotOfTheArticleOpensItsScreenshotShareWhichSavesToTheGallery() {
        api.serve("new-article/detail/view", article(para("正文")))
        api.serve("common/config/share", """{"share_preview":"https://m.example.com/preview/a1"}""")
        openArticle("a1")
        // This adds a screenshot to MediaStore while the native article shows. The page then asks
        // common/config/share with type article_detail.
        host.screenshotToGallery()

        assertEquals("article_detail", calls("/common/config/share").single().params["type"])
        assertTrue(shows("保存图片") && shows("去分享"))

        host.click("保存图片")
        // The picture written to public storage reaches the gallery through the media scanner, after the screenshot.
        val names = app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!
            .use { c -> List(c.count) { c.moveToNext(); c.getString(1) } }
        // The store holds two images, the screenshot first and the saved picture second, whose
        // name at column index 1 ends in .jpeg.
        assertTrue(names.toString(), names.size == 2 && names[1].endsWith(".jpeg"))
        // The saved picture is the row with appended id 2, and its bytes must not be empty.
        assertTrue(app.contentResolver.openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2))!!.readBytes().isNotEmpty())
    }

    @Test
    fun articleImageOpensTheViewerWhichSwipesToTheNextImage() {
        api.serve("new-article/detail/view", article(img(1), img(2)))
        openArticle("a1")
        // Tapping the first image opens the viewer at image 1 of 2.
        host.click("imgContent")

        val viewer = host.top as DisplayArticleImagesPage
        val pager = viewer.findViewById<DisplayImagesViewPager>(R.id.imageViewPager)
        assertEquals(2, pager.adapter!!.count)
        assertEquals("1/2", text(R.id.imageQuantity))
        swipeLeft(pager)
        assertEquals(1, pager.currentItem)
        assertEquals("2/2", text(R.id.imageQuantity))
    }

    @Test
    fun shareAsksForTheImagePermissionAndOpensThePanelOnceAllowedAlsoFromTheImageViewer() {
        api.serve("new-article/detail/view", article(para("正文"), img(1)))
        openArticle("a1")
        // deny makes the first share tap's permission request fail, so it shows a toast and opens
        // no popup. The second tap is allowed and shows the panel.
        host.deny()
        host.click("articleTopShareBt")
        assertEquals("获取权限失败", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).latestPopupWindow)

        host.click("articleTopShareBt")
        val panel = shadowOf(app).latestPopupWindow
        assertTrue(panel.isShowing && panel.contentView.findViewById<View>(R.id.shareIconWechatFrame) != null)
        // The panel is dismissed so the viewer's share popup can be told apart from it below.
        panel.dismiss()

        host.click("imgContent")
        assertApart(listOf(R.id.imageShareBtn, R.id.imageSaveBtn).map { host.top!!.findViewById<View>(it) })
        host.click("imageShareBtn")
        // The viewer's share opens a new popup that is showing and is a different object from the
        // first panel.
        assertTrue(shadowOf(app).latestPopupWindow.let { it !== panel && it.isShowing })
    }

    /**
     * Sends five points from 90% to 10% of the width at mid-height. DOWN comes first, a MOVE
     * follows every 20 ms, and UP comes at 100 ms. The result is a right-to-left drag across 80%
     * of the width, which pages forward.
     */
    private fun swipeLeft(view: View) {
        val y = view.height / 2f
        val t = SystemClock.uptimeMillis()
        val xs = listOf(view.width * 0.9f, view.width * 0.7f, view.width * 0.5f, view.width * 0.3f, view.width * 0.1f)
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], y, 0))
        xs.drop(1).forEachIndexed { i, x -> view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * (i + 1), MotionEvent.ACTION_MOVE, x, y, 0)) }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, xs.last(), y, 0))
        // settle lets the pager finish its page change before the current item and counter are
        // read.
        host.settle()
    }
}
