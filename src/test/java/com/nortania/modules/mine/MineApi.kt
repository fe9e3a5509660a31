package com.nortania.modules.mine

import android.app.Application
import android.os.Looper
import apiserver.ApiServer
import com.nortania.core.component.application.ApplicationUtil
import com.nortania.core.global.DomainState
import com.nortania.imageloader.ImageLoaderManager
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.client.HttpClient
import org.junit.rules.ExternalResource
import org.junit.rules.TemporaryFolder
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Test fixture of the user-centre tests: the API stand-in server on a temporary data folder, the
 * app's HTTP client pointed at it, and a logged-out session to start from.
 */
class MineApi : ExternalResource() {
    private val folder = TemporaryFolder()
    lateinit var server: ApiServer

    override fun before() {
        folder.create()
        val app: Application = RuntimeEnvironment.getApplication()
        ApplicationUtil.init(app)
        ImageLoaderManager.getInstance().init(app, null)
        server = ApiServer(folder.root, log = null).start()
        DomainState.API_DOMAIN = server.url
        HttpClient.getInstance().init(app, null)
        UserLoginManager.instance.resetSession()
        shadowOf(Looper.getMainLooper()).idle()
    }

    override fun after() {
        server.stop()
        folder.delete()
    }

    /** Serves [json] (the data, or a whole {code,msg,data} reply) at [path]. */
    fun serve(path: String, json: String) =
        File(folder.root, "${path.trim('/')}.json").apply { parentFile!!.mkdirs() }.writeText(json)

    fun calls(path: String) = server.calls.filter { it.path == path }

    /** Runs the main looper until [done] or 5 s. */
    fun idleUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    fun logIn(nickName: String = "Ann") {
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "tok", tokenType = "Bearer"))
        UserLoginManager.instance.updateBaseInfo(UserBaseInfoModel(uid = "7", nickName = nickName))
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Texts of the visible TextViews under [root], depth first. */
fun visibleTexts(root: android.view.View): List<String> {
    val out = ArrayList<String>()
    fun walk(v: android.view.View) {
        if (v.visibility != android.view.View.VISIBLE) return
        if (v is android.widget.TextView) out.add(v.text.toString())
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}

/** Clicks the visible view showing [text] under [root] (or its nearest clickable parent). */
fun clickText(root: android.view.View, text: String) {
    fun find(v: android.view.View): android.view.View? {
        if (v.visibility != android.view.View.VISIBLE) return null
        if (v is android.widget.TextView && v.text.toString() == text) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
        return null
    }
    var v: android.view.View? = find(root) ?: throw AssertionError("no view shows $text: ${visibleTexts(root)}")
    while (v != null && !v.hasOnClickListeners()) v = v.parent as? android.view.View
    v!!.performClick()
}
