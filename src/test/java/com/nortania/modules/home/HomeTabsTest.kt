package com.nortania.modules.home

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

/** A1: the home tab shows the server's top tabs, and the follow tab loads its own tabs. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {

    @get:Rule
    val folder = TemporaryFolder()
    private var host: Host? = null

    @After
    fun close() {
        host?.close()
    }

    @Test
    fun homeShowsTheConfiguredTopTabs() {
        AppBaseInfoManager.instance.markProtocolNotEnsured()
        MainSpManager.instance.prefs.remove("key_home_bottom_tab")
        File("src/test/resources/apidata/start").copyRecursively(folder.root)
        File(folder.root, "common/config-tab/top/home.json").apply { parentFile!!.mkdirs() }.writeText(
            """{"tab":"new_recommend","list":[{"tab":"follow","tab_name":"关注"},{"tab":"new_recommend","tab_name":"推荐"}]}""")
        val host = Host(folder.root).also { host = it }
        host.launch(null)
        host.click("privactAcceptEnsure")

        assertTrue(listOf("关注", "推荐").all { tab -> host.texts().any { it.endsWith("] $tab") } })
        assertTrue(host.server.calls.any { it.path == "/new-home/recommend/home-main" })

        host.click("关注")
        assertTrue(host.server.calls.any { it.path == "/common/config-tab/top/follow" })
    }
}
