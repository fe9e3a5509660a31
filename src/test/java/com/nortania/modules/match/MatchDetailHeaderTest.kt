package com.nortania.modules.match

import android.view.View
import android.webkit.WebView
import com.nortania.modules.businessbase.webkit.ArenaWebView
import com.nortania.modules.match.business.matchcommon.view.MatchDetailSharePop
import com.nortania.modules.match.business.soccer.detail.MatchSoccerDetailActivity
import com.nortania.sk.R
import com.nortania.imageloader.ImageLoaderManager
import com.nortania.sk.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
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

/** M11 header animation and M19 screenshot share of the football detail page opened by its route. */
@RunWith(RobolectricTestRunner::class)
class MatchDetailHeaderTest {

    @get:Rule
    val folder = TemporaryFolder()
    private var host: Host? = null

    @Before
    fun setUp() {
        ImageLoaderManager.getInstance().init(RuntimeEnvironment.getApplication(), null)
        File(javaClass.getResource("/match-api")!!.toURI()).copyRecursively(folder.root)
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
        it.launch("/match/detail?sport_id=1&match_id=3001")
        assertTrue(it.top is MatchSoccerDetailActivity)
    }

    private fun headWeb(host: Host) =
        shadowOf(host.top!!.findViewById<ArenaWebView>(R.id.soccerDetailHeadAnim).view as WebView)

    @Test
    fun animationUrlLoadsInTheHeader() {
        serve("match/football/anime", """{"anime_url":"https://anime.example/pitch?id=3001"}""")
        val host = open()
        assertEquals("3001", host.server.calls.last { it.path == "/match/football/anime" }.params["match_id"])
        assertEquals("https://anime.example/pitch?id=3001", headWeb(host).lastLoadedUrl)
    }

    @Test
    fun noAnimationUrlHidesTheAnimationIcon() {
        serve("match/football/anime", """{"anime_url":""}""")
        val host = open()
        assertEquals(View.GONE, host.top!!.findViewById<View>(R.id.tvShowAnimIcon).visibility)
        assertEquals(null, headWeb(host).lastLoadedUrl)
    }

    @Test
    fun shareIconOpensTheScreenshotPreview() {
        val host = open()
        val share = host.top!!.findViewById<View>(R.id.matchDetailShare)
        // Without the X5 kernel the icon stays hidden; its action is the same.
        assertEquals(View.GONE, share.visibility)
        share.performClick()
        host.settle()
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(pop is MatchDetailSharePop)
        assertTrue(pop.isShowing)
    }
}
