package com.nortania.modules.community

import com.nortania.modules.main.business.MainSpManager
import com.nortania.modules.main.service.manager.AppBaseInfoManager
import com.nortania.sk.host.Host
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** C1: the community bottom tab shows the server's top tabs, with the native feed under "community". */
@RunWith(RobolectricTestRunner::class)
class CommunityTabTest {
    @get:Rule
    val folder = TemporaryFolder()
    private var host: Host? = null

    @After
    fun close() {
        host?.close()
    }

    @Test
    fun communityTabShowsItsTopTabsAndTheFeed() {
        AppBaseInfoManager.instance.markProtocolNotEnsured()
        MainSpManager.instance.prefs.remove("key_home_bottom_tab")
        File("src/test/resources/apidata/start").copyRecursively(folder.root)
        File(folder.root, "common/config-tab/community/top.json").apply { parentFile!!.mkdirs() }.writeText(
            """{"tab":"community","list":[{"tab":"community","tab_name":"球圈"},{"tab":"web","tab_name":"活动","jump_url":"https://h5.example/act"}]}""")
        val host = Host(folder.root).also { host = it }
        host.launch(null)
        host.click("privactAcceptEnsure")

        host.click("社区")
        assertTrue(host.server.calls.any { it.path == "/common/config-tab/community/top" })
        assertTrue(listOf("球圈", "活动").all { tab -> host.texts().any { it.endsWith("] $tab") } })
        assertTrue(host.server.calls.any { it.path == "/comm/post-list/home" })
    }
}
