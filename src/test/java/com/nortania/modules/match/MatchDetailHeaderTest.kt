/*
 * Copies the match-api answers into a temporary folder, serves a one-tab lineup config over them,
 * and launches a Host on the football or basketball detail route. Tests override single answers
 * with serve() before opening the page. They check the header's animation web view and icon, the
 * share pop-up, the pager's size and on-screen rows, scrolling that folds the header, and back.
 * The image loader is set up before each launch, and host is kept so close() can shut it.
 */
package com.nortania.modules.match

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.nortania.modules.match.business.basket.detail.MatchBasketDetailActivity
import com.nortania.modules.businessbase.webkit.ArenaWebView
import com.nortania.modules.match.business.matchcommon.view.MatchDetailSharePop
import com.nortania.modules.match.business.soccer.detail.MatchSoccerDetailActivity
import com.nortania.sk.R
import com.nortania.imageloader.ImageLoaderManager
import com.nortania.sk.host.Host
import com.nortania.sk.host.shows
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Football and basketball detail pages opened by their route: layout, tab rows, back; header animation, screenshot
 * share.
 */
@RunWith(RobolectricTestRunner::class)
class MatchDetailHeaderTest {

    @get:Rule
    val folder = TemporaryFolder()
    private var host: Host? = null

    @Before
    fun setUp() {
        ImageLoaderManager.getInstance().init(RuntimeEnvironment.getApplication(), null)
        // Read from the test classpath, so each test edits its own private copy.
        File(javaClass.getResource("/match-api")!!.toURI()).copyRecursively(folder.root)
        // By default the config lists only the lineup tab, so the pager opens on it.
        serve("match/detail/tab", """{"tab":"lineup","list":[{"tab":"lineup","tab_name":"阵容"}]}""")
    }

    @After
    fun close() {
        host?.close()
    }

    private fun serve(path: String, json: String) =
        File(folder.root, "$path.json").apply { parentFile!!.mkdirs() }.writeText(json)

    private fun open(): Host = Host(folder.root).also {
        host = it
        // Opens the football detail for match 3001 by route; open() fails at once if another page
        // comes up instead.
        it.launch("/match/detail?sport_id=1&match_id=3001")
        assertTrue(it.top is MatchSoccerDetailActivity)
    }

    private fun headWeb(host: Host) = host.top!!.findViewById<ArenaWebView>(R.id.soccerDetailHeadAnim)

    @Test
    fun animationUrlLoadsInTheHeader() {
        serve("match/football/anime", """{"anime_url":"https://anime.example/pitch?id=3001"}""")
        val host = open()
        // Takes the latest call to the anime path and checks that it asked for match 3001.
        assertEquals("3001", host.server.calls.last { it.path == "/match/football/anime" }.params["match_id"])
        assertEquals("https://anime.example/pitch?id=3001", headWeb(host).url)
    }

    @Test
    fun noAnimationUrlHidesTheAnimationIcon() {
        serve("match/football/anime", """{"anime_url":""}""")
        val host = open()
        assertEquals(View.GONE, host.top!!.findViewById<View>(R.id.tvShowAnimIcon).visibility)
        // An empty anime_url loads nothing, so the web view's url stays null.
        assertEquals(null, headWeb(host).url)
    }

    @Test
    fun shareIconOpensTheScreenshotPreview() {
        val host = open()
        val share = host.top!!.findViewById<View>(R.id.matchDetailShare)
        // Without the X5 kernel the icon stays hidden (gone, or invisible once the 3 s hide timer of an unfolded header ran); its action is the same.
        assertTrue(share.visibility != View.VISIBLE)
        // The icon is not visible, so it is clicked directly; settle() then lets the pop-up
        // appear.
        share.performClick()
        host.settle()
        // Robolectric records the popups shown in the application, and the latest one is the one
        // the click opened.
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(pop is MatchDetailSharePop)
        assertTrue(pop.isShowing)
    }

    @Test
    fun pagerFillsThePageBelowTheTabsAndTheTabShowsItsRows() {
        // The live tab sits next to the lineup tab, so its page is built too.
        serve("match/detail/tab", """{"tab":"lineup","list":[{"tab":"live","tab_name":"直播"},{"tab":"lineup","tab_name":"阵容"}]}""")
        val host = open()
        val pages = host.top!!.findViewById<View>(R.id.matchDetailMainPages)
        assertTrue(host.top!!.findViewById<View>(R.id.matchDetailMainTabList).height > 0)
        assertTrue(pages.height > 0)
        fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
        fun at(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }
        val pagesAt = at(pages)
        // The page on screen (pages beside it lie left or right of the pager) shows its first row.
        val list = all(pages).filterIsInstance<RecyclerView>().first { it.isShown && at(it)[0] in pagesAt[0] until pagesAt[0] + pages.width }
        val row = list.getChildAt(0)
        val rowAt = at(row)
        // The first row has a height, and its vertical span overlaps the pager's.
        assertTrue(row.height > 0 && rowAt[1] < pagesAt[1] + pages.height && rowAt[1] + row.height > pagesAt[1])
        assertTrue(host.shows("A. Moor"))

        host.click("matchDetailBack")
        // Back leaves the detail page.
        assertFalse(host.top is MatchSoccerDetailActivity)
    }

    /** A swipe on a tab's rows first folds the header away, as on a device, so the tab's last rows come on screen. */
    @Test
    fun swipesFoldTheHeaderAndBringTheTabsLastRowsOnScreen() {
        val host = open()
        // That lineup name is in the served answer but lies off screen before any scroll.
        assertFalse(host.shows("M. Reed"))
        // Three scrolls of the lineup list; the check below needs both the last rows and the tab
        // title on screen at the same time.
        repeat(3) { host.scroll("matchDetailPageCommonRv") }
        assertTrue(host.shows("M. Reed") && host.shows("阵容"))
    }

    @Test
    fun basketballPageOpensWithItsHeaderAndPages() {
        // A minimal basketball answer with an empty event list; only the tournament name and the
        // pager's height are checked.
        serve("match/basketball/detail", """{"match_info":{"match_id":"5001","status":1,"status_code":0,
            "home_info":{"team_id":"31","team_name":"River Hawks"},"tournament":{"tournament_name":"City Cup"}},"event_list":[]}""")
        // this.host is needed because the local host shadows the field.
        val host = Host(folder.root).also { this.host = it }
        host.launch("/match/detail?sport_id=2&match_id=5001")
        assertTrue(host.top is MatchBasketDetailActivity)
        assertTrue(host.shows("City Cup"))
        assertTrue(host.top!!.findViewById<View>(R.id.matchDetailMainPages).height > 0)
    }
}
