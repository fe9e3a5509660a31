package com.nortania.modules.businessbase.webkit

import android.os.Looper
import org.json.JSONArray
import org.robolectric.Shadows.shadowOf

/** Calls the native bridge handler [name] as the page's script does (window._jsbridge.send); returns the call's id. */
fun ArenaWebView.sendFromPage(name: String, data: String?): String {
    val bridge = shadowOf(view as android.webkit.WebView).getJavascriptInterface("_jsbridge")
    val id = "js_" + System.nanoTime()
    bridge.javaClass.getMethod("send", String::class.java, String::class.java, String::class.java)
        .apply { isAccessible = true }.invoke(bridge, name, data, id)
    return id
}

/**
 * What the native side has answered to the page's call [id], or null: runs the main looper's tasks one
 * at a time (a later script may replace the answer) and waits up to [waitMillis] for background work.
 */
fun ArenaWebView.answerTo(id: String, waitMillis: Long = 0): String? {
    val prefix = "javascript:WebViewJavascriptBridge._reply("
    val main = shadowOf(Looper.getMainLooper())
    val end = System.currentTimeMillis() + waitMillis
    while (true) {
        val script = shadowOf(view as android.webkit.WebView).lastLoadedUrl.orEmpty()
        if (script.startsWith(prefix)) {
            val args = JSONArray("[" + script.removePrefix(prefix).removeSuffix(")") + "]")
            if (args.getString(0) == id && !args.isNull(1)) return args.getString(1)
        }
        if (!main.isIdle) main.runOneTask()
        else if (System.currentTimeMillis() >= end) return null
        else Thread.sleep(5)
    }
}

fun ArenaWebView.callFromPage(name: String, data: String?, waitMillis: Long = 0): String? =
    answerTo(sendFromPage(name, data), waitMillis)
