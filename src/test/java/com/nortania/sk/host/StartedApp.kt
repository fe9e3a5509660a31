package com.nortania.sk.host

import app.nav.SpecialUrlRouter
import com.nortania.modules.main.business.MainSpManager
import com.nortania.modules.main.service.manager.AppBaseInfoManager
import com.nortania.modules.mine.service.UserLoginManager
import org.junit.rules.ExternalResource
import org.junit.rules.TemporaryFolder
import java.io.File

/**
 * Test rule: the app started from its launcher as a first run with the consent given (Host), on the start
 * data (src/test/resources/apidata/start) plus what the test serves, logged out; closed and logged out afterwards.
 */
class StartedApp : ExternalResource() {
    private val folder = TemporaryFolder()
    private var host: Host? = null

    override fun before() {
        folder.create()
        File("src/test/resources/apidata/start").copyRecursively(folder.root)
        AppBaseInfoManager.instance.markProtocolNotEnsured()
        MainSpManager.instance.prefs.remove("key_home_bottom_tab")
        MainSpManager.instance.prefs.remove("marketing_search_history")
        MainSpManager.instance.prefs.remove("home_config_tab")
        UserLoginManager.instance.resetSession()
    }

    override fun after() {
        host?.close()
        UserLoginManager.instance.resetSession()
        folder.delete()
    }

    fun serve(path: String, json: String) =
        File(folder.root, "$path.json").apply { parentFile!!.mkdirs() }.writeText(json)

    fun start(): Host {
        val host = Host(folder.root).also { host = it }
        host.launch(null)
        host.click("privactAcceptEnsure")
        return host
    }
}

/** Opens a link from the page on top, as a tapped link or a push does. */
fun Host.open(url: String) {
    SpecialUrlRouter.route(top!!, url)
    settle()
}

fun Host.shows(text: String) = texts().any { it == text || it.endsWith("] $text") }

fun Host.calls(path: String) = server.calls.filter { it.path == path }
