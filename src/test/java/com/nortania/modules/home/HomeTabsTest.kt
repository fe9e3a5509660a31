package com.nortania.modules.home

import android.graphics.Rect
import android.view.View
import com.nortania.modules.main.business.MainSpManager
import com.nortania.sk.R
import com.nortania.sk.host.StartedApp
import com.nortania.sk.host.calls
import com.nortania.sk.host.shows
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home tab shows the server's top tabs, and the follow tab loads its own tabs; its user search. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    @get:Rule
    val app = StartedApp()

    @Test
    fun homeShowsTheConfiguredTopTabs() {
        app.serve("common/config-tab/top/home",
            """{"tab":"new_recommend","list":[{"tab":"follow","tab_name":"关注"},{"tab":"new_recommend","tab_name":"推荐"}]}""")
        val host = app.start()

        assertTrue(listOf("关注", "推荐").all { tab -> host.texts().any { it.endsWith("] $tab") } })
        assertTrue(host.server.calls.any { it.path == "/new-home/recommend/home-main" })

        host.click("关注")
        assertTrue(host.server.calls.any { it.path == "/common/config-tab/top/follow" })
    }

    /** Without the tab config the home shows its built-in tabs, and the recommend feed loads. */
    @Test
    fun aFailedTabConfigFallsBackToTheBuiltInTabs() {
        app.serve("common/config-tab/top/home", """{"code":500,"msg":"busy"}""")
        val host = app.start()

        assertTrue(host.server.calls.any { it.path == "/new-home/recommend/home-main" })
    }

    /** The keyboard's search key on the home search searches users. */
    @Test
    fun searchKeySearchesTheTypedUser() {
        app.serve("common/config/index", File("src/test/resources/apidata/start/common/config/index.json").readText()
            .replace("\"is_review_version\": 1", "\"is_review_version\": 0"))
        app.serve("search/user", """[{"title":"老张青训","subtitle":"U12 教练","uid":"21","jump_url":"https://m.example.com/user/home?uid=21"}]""")
        MainSpManager.instance.prefs.remove("search_history")
        val host = app.start()
        host.click("homeSearchBtn")
        // The cancel word lies beside the input, not over it.
        val (input, cancel) = listOf(R.id.homeSearchInputView, R.id.homeSearchCancelView).map { id ->
            Rect().also { assertTrue(host.top!!.findViewById<View>(id).getGlobalVisibleRect(it)) } }
        assertFalse(Rect.intersects(input, cancel))
        host.type("homeSearchInputView", "老张")
        host.enter("homeSearchInputView")

        assertEquals("老张", host.calls("/search/user").single().params["option"])
        assertTrue(host.shows("老张青训"))
    }
}
