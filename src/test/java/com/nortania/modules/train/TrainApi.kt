package com.nortania.modules.train

import android.os.Looper
import apiserver.ApiServer
import com.nortania.core.component.application.ApplicationUtil
import com.nortania.core.global.DomainState
import com.nortania.network.client.HttpClient
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The API stand-in server on a data folder, with the app's HttpClient pointed at it. */
class TrainApi(private val root: File) {
    val server: ApiServer = ApiServer(root, log = null).start()

    init {
        ApplicationUtil.init(RuntimeEnvironment.getApplication())
        DomainState.API_DOMAIN = server.url
        HttpClient.getInstance().init(RuntimeEnvironment.getApplication(), null)
    }

    fun serve(path: String, json: String) =
        File(root, "$path.json").apply { parentFile!!.mkdirs() }.writeText(json)

    fun calls(path: String) = server.calls.filter { it.path == path }

    /** Runs the main looper until done() holds (requests run on io threads). */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun stop() = server.stop()
}
