/*
 * Opens CommonWebViewActivity for a URL. The title comes from the URL's own title query parameter
 * when present, otherwise from the caller.
 */
package com.nortania.modules.businessbase.webkit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.nortania.modules.businessbase.webkit.activity.CommonWebViewActivity
import java.net.URLDecoder

object WebLauncher {

    /**
     * The whole URL is decoded before splitting, so an encoded & or = inside a value also splits
     * it, and a malformed escape gives null. The text after the first ? and before the first # is
     * scanned; with no ?, the whole string is scanned. For example, ?title=Help&x=1 gives Help.
     */
    private fun getQueryParam(url: String?, param: String): String? {
        if (url.isNullOrEmpty()) return null

        val decodedUrl = try {
            URLDecoder.decode(url, "utf-8")
        } catch (e: IllegalArgumentException) {
            return null
        }
        val query = if (decodedUrl.contains("#")) {
            decodedUrl.substring(0, decodedUrl.indexOf("#"))
        } else decodedUrl

        val queryString = query.substring(query.indexOf("?") + 1)
        queryString.split("&").forEach { part ->
            if (part.startsWith("$param=")) {
                return part.removePrefix("$param=")
            }
        }

        return null
    }

    fun open(context: Context?, url: String?, title: CharSequence? = null, topBarStyle: Int? = null) {
        // A null context or an empty URL starts nothing.
        if (context == null || TextUtils.isEmpty(url)) return

        val intent = Intent(context, CommonWebViewActivity::class.java).apply {
            putExtra("key_url", url)
            putExtra("title", getQueryParam(url, "title") ?: title)
            if (topBarStyle != null) {
                putExtra("top_bar_style", topBarStyle)
            }

            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }

        context.startActivity(intent)
    }
}
