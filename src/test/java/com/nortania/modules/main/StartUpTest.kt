/*
 * Launches the app on a Host over the start answers, with no route, and follows the first run from
 * the privacy dialog on the splash to the main page. After consent it checks the domain, index and
 * bottom-tab config requests, the tabs shown and which tab container is open. shownTabs() matches
 * the host's "[id] text" strings by their ending, and openPage() reads the main tab fragment's
 * child fragments. One test refuses consent and one uses a folder without tab config.
 */
package com.nortania.modules.main

import com.nortania.modules.main.business.MainSpManager
import com.nortania.modules.main.business.maintab.MainTabActivity
import com.nortania.modules.main.business.maintab.MainTabFragment
import com.nortania.modules.main.business.start.SplashActivity
import com.nortania.modules.main.service.manager.AppBaseInfoManager
import com.nortania.sk.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** From the launcher through privacy consent and the domain config to the server-configured bottom tabs. */
@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    private val data = File("src/test/resources/apidata/start")
    /**
     * The seven tab names the served config lists, in order; shownTabs keeps this order, so the
     * equality check covers order too.
     */
    private val tabs = listOf("首页", "比赛", "海报", "培训", "竞彩", "社区", "我的")
    private var host: Host? = null

    @Before
    fun firstRun() {
        // The app's singletons outlive one test's Application: start each test as a first run.
        AppBaseInfoManager.instance.markProtocolNotEnsured()
        MainSpManager.instance.prefs.remove("key_home_bottom_tab")
    }

    @After
    fun close() {
        host?.close()
    }

    /**
     * A tab counts as shown when any reported text ends with "] " plus its name.
     */
    private fun shownTabs(host: Host) = tabs.filter { tab -> host.texts().any { it.endsWith("] $tab") } }

    private fun openPage(host: Host, tag: String): Boolean {
        // Assumes the main tab page is on top; a container counts as open only when it is added
        // and not hidden.
        val page = ((host.top as MainTabActivity).mFragment as MainTabFragment).childFragmentManager.findFragmentByTag(tag)
        return page != null && page.isAdded && !page.isHidden
    }

    @Test
    fun consentLeadsToTheConfiguredTabsAndATapOpensOne() {
        val host = Host(data).also { host = it }
        host.launch(null)
        assertTrue(host.top is SplashActivity)
        assertTrue(host.texts().contains("[privactAcceptEnsure] 同意"))

        host.click("privactAcceptEnsure")
        assertTrue(AppBaseInfoManager.instance.isProtocolEnsured)
        assertTrue(host.top is MainTabActivity)
        val paths = host.server.calls.map { it.path }
        assertTrue(paths.containsAll(listOf("/common/config/domain", "/common/config/index", "/common/config-tab/bottom/home")))
        assertEquals(tabs, shownTabs(host))
        assertTrue(host.texts().contains("[mainMessageView] 5"))
        assertTrue(openPage(host, "HomeMainTabContainer"))

        // Clicking a tab by its text swaps the visible container, so home is hidden once match is
        // shown.
        host.click("比赛")
        assertTrue(openPage(host, "MatchMainTabContainer"))
        assertFalse(openPage(host, "HomeMainTabContainer"))
    }

    @Test
    fun refusingPrivacyEndsTheStart() {
        val host = Host(data).also { host = it }
        host.launch(null)
        host.click("privactAcceptCancel")
        // After refusal no activity is on top, consent stays false and the domain config is never
        // requested.
        assertNull(host.top)
        assertFalse(AppBaseInfoManager.instance.isProtocolEnsured)
        assertTrue(host.server.calls.none { it.path == "/common/config/domain" })
    }

    @Test
    fun withoutTabConfigTheDefaultTabsShow() {
        // The none subfolder has no tab config, so the default four tabs show.
        val host = Host(File(data, "none")).also { host = it }
        host.launch(null)
        host.click("privactAcceptEnsure")
        assertEquals(listOf("首页", "比赛", "海报", "我的"), shownTabs(host))
    }
}
