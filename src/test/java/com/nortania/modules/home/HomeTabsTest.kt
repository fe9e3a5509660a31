package com.nortania.modules.home

import com.nortania.sk.host.StartedApp
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A1: the home tab shows the server's top tabs, and the follow tab loads its own tabs. */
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
}
