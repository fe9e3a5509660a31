package com.nortania.modules.community

import com.nortania.sk.host.StartedApp
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** C1: the community bottom tab shows the server's top tabs, with the native feed under "community". */
@RunWith(RobolectricTestRunner::class)
class CommunityTabTest {
    @get:Rule
    val app = StartedApp()

    @Test
    fun communityTabShowsItsTopTabsAndTheFeed() {
        app.serve("common/config-tab/community/top",
            """{"tab":"community","list":[{"tab":"community","tab_name":"球圈"},{"tab":"web","tab_name":"活动","jump_url":"https://h5.example/act"}]}""")
        val host = app.start()

        host.click("社区")
        assertTrue(host.server.calls.any { it.path == "/common/config-tab/community/top" })
        assertTrue(listOf("球圈", "活动").all { tab -> host.texts().any { it.endsWith("] $tab") } })
        assertTrue(host.server.calls.any { it.path == "/comm/post-list/home" })
    }
}
