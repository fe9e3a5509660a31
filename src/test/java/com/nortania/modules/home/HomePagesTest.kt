/*
 * Drives home-module pages inside Robolectric against responses the rule serves by path. Each test
 * serves JSON, opens a page through open, and waits with the rule's idleUntil until laid-out text
 * appears. It then asserts on views, on the recorded calls, and on the next activity the
 * application was asked to start. The screen helper must run before reading visible texts or row
 * children, because a RecyclerView only creates row views after measure and layout. Router and the
 * image loader are set up before each test, and every opened controller is kept in pages so close
 * can destroy them afterwards.
 */
package com.nortania.modules.home

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.shell.core.base.router.AppNavHandler
import com.nortania.imageloader.ImageLoaderManager
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity
import com.nortania.modules.businessbase.webkit.activity.CommonWebViewActivity
import com.nortania.modules.home.business.maintab.search.HomeSearchActivity
import com.nortania.modules.home.business.maintab.tabrec.NewPageRecFragment
import com.nortania.modules.home.business.maintab.tabrec.PageMoreColumnActivity
import com.nortania.modules.main.business.MainSpManager
import com.nortania.modules.mine.clickText
import com.nortania.modules.mine.visibleTexts
import com.nortania.network.TestApi
import com.nortania.sk.R
import com.sankuai.waimai.router.Router
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** The recommend feed's rows, more columns, user search, the feed's banners: pages against the API stand-in server. */
@RunWith(RobolectricTestRunner::class)
class HomePagesTest {
    /**
     * Serves responses by path and records each call made. Its idleUntil returns whether the
     * condition came true, which is why every wait is wrapped in assertTrue.
     */
    @get:Rule
    val api = TestApi()

    /**
     * Hosts NewPageRecFragment in a single-fragment activity, so the feed can be built and torn
     * down like any other page.
     */
    class FeedPage : SingleFragmentActivity() {
        override fun createFragment(): Fragment = NewPageRecFragment()
    }

    /**
     * Every controller built by open, in opening order; close walks this list so no page keeps
     * running into the next test.
     */
    private val pages = ArrayList<ActivityController<out Activity>>()

    /**
     * Runs the controller's setup (create, start, resume, visible), records the controller in
     * pages, and returns the activity itself.
     */
    private fun <T : Activity> open(page: Class<T>): T = Robolectric.buildActivity(page).setup().also { pages += it }.get()

    /** Web links open in the app's browser; image views need the image loader (started after the consent in the app). */
    @Before
    fun start() {
        // Set before any page opens, so link taps in the tests go through the app's nav handler.
        Router.init(AppNavHandler(RuntimeEnvironment.getApplication()))
        ImageLoaderManager.getInstance().init(RuntimeEnvironment.getApplication(), null)
    }

    /** Closed pages let go of the login observers they bound. */
    @After
    fun close() = pages.forEach { it.pause().stop().destroy() }

    /** The page's window laid out at phone size, so lists create their rows. */
    private fun screen(page: Activity): View = page.window.decorView.apply {
        // Exact 1080 x 4000 px specs; the height is large enough for a short list to lay out all
        // of its rows at once.
        measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY))
        // Laid out at the origin, so child positions are window coordinates, which tap reads
        // through getLocationInWindow.
        layout(0, 0, 1080, 4000)
    }

    /**
     * Pops the next intent queued on the application and returns its key_url extra only if it
     * targets the web page activity, else null. Each call consumes one intent.
     */
    private fun openedLink(): String? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        ?.takeIf { it.component?.className == CommonWebViewActivity::class.java.name }?.getStringExtra("key_url")

    @Test
    fun moreColumnsListTheServersColumnsAndATapOpensItsLink() {
        // Two columns; tapping the second proves the tap follows the tapped row's jump_url and not
        // the first row's.
        api.serve("common/config/home-column", """[{"column_type":"data","column_type_text":"数据库","jump_url":"https://m.example.com/data"},
            {"column_type":"rule","column_type_text":"规则","jump_url":"https://m.example.com/rule"}]""")
        val page = open(PageMoreColumnActivity::class.java)

        // The page title and both served column names must all be on screen.
        assertTrue(api.idleUntil { visibleTexts(screen(page)).containsAll(listOf("更多栏目", "数据库", "规则")) })
        clickText(screen(page), "规则")
        assertEquals("https://m.example.com/rule", openedLink())
    }

    @Test
    fun moreColumnsShowTheEmptyStateWhenTheServerHasNone() {
        // An empty array; the list is still expected to hold one item, its empty-state row.
        api.serve("common/config/home-column", "[]")
        val page = open(PageMoreColumnActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.CommonRecycleView)

        // Zero columns give an itemCount of 1, meaning the adapter shows a single empty-state row.
        assertTrue(api.idleUntil { list.adapter!!.itemCount == 1 })
        // Layout is needed before childCount: until then the RecyclerView has no child views, even
        // though its adapter has an item.
        screen(page)
        assertEquals(1, list.childCount)
    }

    @Test
    fun userSearchSkipsAnEmptyQueryListsMerchantsAndKeepsAClearableHistory() {
        // Clears the stored history so that the history shown later holds only the query typed in
        // this test.
        MainSpManager.instance.prefs.remove("search_history")
        api.serve("search/user", """[{"title":"老张青训","subtitle":"U12 教练","uid":"21","jump_url":"https://m.example.com/u/21"}]""")
        val page = open(HomeSearchActivity::class.java)
        val input = page.findViewById<EditText>(R.id.homeSearchInputView)
        // Before any search the page shows the hint "请输入搜索内容".
        assertTrue(visibleTexts(screen(page)).contains("请输入搜索内容"))

        // An empty query searches nothing and records nothing (the one request below is the only one).
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Runs posted main-thread work, so any search the empty query started would have been sent
        // before the checks below.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(visibleTexts(screen(page)).contains("请输入搜索内容"))

        input.setText("老张")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(api.idleUntil { visibleTexts(screen(page)).contains("老张青训") })
        // single() also proves the empty query sent nothing, since a second call would fail it.
        // Only option and type are compared, so other params don't matter.
        assertEquals(mapOf("option" to "老张", "type" to "merchant"), api.calls("/search/user").single().params.filterKeys { it == "option" || it == "type" })
        clickText(screen(page), "老张青训")
        assertEquals("https://m.example.com/u/21", openedLink())

        // Emptying the input brings the history list back, which now holds "老张" from the search
        // above.
        input.setText("")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(visibleTexts(screen(page)).contains("老张"))
        // The clear view wipes the history; afterwards only the hint remains.
        page.findViewById<View>(R.id.searchClearView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(visibleTexts(screen(page)).contains("老张"))
        assertTrue(visibleTexts(screen(page)).contains("请输入搜索内容"))
    }

    /** A finger's tap on the middle of the view: the window gives it to whatever lies on top there. */
    private fun tap(page: Activity, id: Int) {
        // Lays out the window first, so the view has its real size and position.
        val root = screen(page)
        val view = page.findViewById<View>(id)
        // getLocationInWindow fills [x, y] with the view's top-left corner; adding half its size
        // gives the centre. For example, a 1080 x 200 view at (0, 300) is tapped at (540, 400).
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val (x, y) = at[0] + view.width / 2f to at[1] + view.height / 2f
        val t = SystemClock.uptimeMillis()
        // The events go to the decor view rather than through performClick, so a view covering the
        // target would take them and the test would fail.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // The same downTime t, with an eventTime 50 ms later, pairs this up with the down event as
        // one click.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        // Runs the work the click posted before the caller asserts on its result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun feedShowsTheBannerListAdATapOpensItsLinkAndItsCloseIconClosesIt() {
        api.serve("common/config/banner-list", """[{"id":"ad1","img_url":{"url":"http://127.0.0.1/ad1.png"},"url":"https://m.example.com/cup"}]""")
        val page = open(FeedPage::class.java)
        val ad = page.findViewById<View>(R.id.scrollAdLayout)

        assertTrue(api.idleUntil { ad.visibility == View.VISIBLE })
        // The feed asks for banner type "6"; the poster centre asks for "62".
        assertEquals("6", api.calls("/common/config/banner-list").first().params["type"])
        tap(page, R.id.scrollAdImage)
        assertEquals("https://m.example.com/cup", openedLink())
        // Tapping the image opens the link but leaves the ad shown.
        assertEquals(View.VISIBLE, ad.visibility)
        // The close icon sits inside the ad; tapping it removes the whole ad layout (GONE, not
        // just invisible).
        tap(page, R.id.scrollAdClose)
        assertEquals(View.GONE, ad.visibility)
    }

    @Test
    fun feedWithARecommendBannerShowsItsCardsAndArticlesOnTheFirstScreen() {
        // home-main supplies the column, announcement and special-topic rows; normal-list supplies
        // the article rows.
        api.serve("new-home/recommend/home-main", """{"home_column":[{"id":"m1","column_type_text":"数据库"},{"id":"m2","column_type_text":"规则"}],
            "announcement":[{"id":"n1","title":"联赛报名开始"}],"special":{"id":"s1","title":"青训专题","is_subscribe":"0"}}""")
        api.serve("common/config/recommend/banner", """[{"data":{"id":"b1","url":"https://m.example.com/cup"}}]""")
        api.serve("new-home/recommend/normal-list", """[{"style":"article","data":{"article_id":"a1","title":"四后卫"}},
            {"style":"article","data":{"article_id":"a2","title":"传接球"}}]""")
        val page = open(FeedPage::class.java)
        val list = page.findViewById<RecyclerView>(R.id.newRecRecycle)
        // A phone's screen: 360 x 640 dp.
        val density = page.resources.displayMetrics.density
        // Measuring again on every poll lays out rows added by late responses before each check.
        fun layOut() = page.window.decorView.apply {
            measure(MeasureSpec.makeMeasureSpec((360 * density).toInt(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((640 * density).toInt(), MeasureSpec.EXACTLY))
            layout(0, 0, measuredWidth, measuredHeight)
        }

        // The banner row binds its list (its banner needs the ConstraintLayout row) and the rows fit the list's height.
        assertTrue(api.idleUntil { layOut(); visibleTexts(list).contains("传接球") })
        // A non-zero height shows the banner view was really measured inside its row.
        assertTrue(list.findViewById<View>(R.id.bannerView).height > 0)
        // Keeps only rows whose bottom lies within the list's height, so only fully visible
        // first-screen rows count.
        val shown = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.bottom <= list.height }
        // On failure, the message lists the texts found row by row.
        assertTrue(shown.map { visibleTexts(it) }.toString(), shown.flatMap { visibleTexts(it) }.containsAll(listOf("数据库", "联赛报名开始", "青训专题", "四后卫", "传接球")))
    }
}
