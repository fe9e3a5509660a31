package com.nortania.network

import android.os.Looper
import apiserver.ApiServer
import com.nortania.core.component.application.ApplicationUtil
import com.nortania.core.global.DomainState
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.client.HttpClient
import org.junit.rules.ExternalResource
import org.junit.rules.TemporaryFolder
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Test rule: the API stand-in server on a temporary data folder, with the app's HttpClient pointed at it, logged out. */
open class TestApi : ExternalResource() {
    private val folder = TemporaryFolder()
    lateinit var server: ApiServer
    val root: File get() = folder.root

    override fun before() {
        folder.create()
        ApplicationUtil.init(RuntimeEnvironment.getApplication())
        server = ApiServer(folder.root, log = null).start()
        DomainState.API_DOMAIN = server.url
        HttpClient.getInstance().init(RuntimeEnvironment.getApplication(), null)
        UserLoginManager.instance.resetSession()
    }

    override fun after() {
        server.stop()
        folder.delete()
    }

    /** Serves [json] (the data, or a whole {code,msg,data} reply) at [path]. */
    fun serve(path: String, json: String) =
        File(folder.root, "${path.trim('/')}.json").apply { parentFile!!.mkdirs() }.writeText(json)

    fun calls(path: String) = server.calls.filter { it.path == path }

    /** Runs the main looper until [done] or 5 s (requests and MQTT messages arrive on other threads). */
    fun idleUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }
}
