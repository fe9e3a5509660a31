/*
 * Opens an app-scheme or web URL. route first rewrites the build's own scheme to https.
 * handleSpecialPath then acts on a fixed set of paths, and only URLs outside that set go to the
 * router inside a UrlJumper. handleSpecialPath returns false when it has already started
 * something, which makes route stop, and true when no path matched.
 */
package app.nav

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.nortania.core.global.BuildInfoState
import com.nortania.modules.main.business.maintab.MainTabActivity
import com.nortania.sk.wxhelper.WxApiHelper
import com.sankuai.waimai.router.Router

/**
 * 对特殊路径拦截：
 *   /special/weixin/kf        → WxApiHelper.openCustomerServiceChat()。
 *   /special/home/traning     → MainTabActivity。
 *   /special/home/community   → MainTabActivity。
 *   /special/home/jc_material → MainTabActivity。
 *   /special/home/poster      → MainTabActivity。
 *   其余路径                   → UrlJumper。
 */
object SpecialUrlRouter {
    @SuppressLint("QueryPermissionsNeeded")
    private fun handleSpecialPath(context: Context, url: String): Boolean {
        val uri = Uri.parse(url)
        // Matching uses only the path, so host and scheme are ignored. Each home path starts
        // MainTabActivity with its own main_tab_action value and forwards its query parameters,
        // with missing ones sent as empty strings.
        when (uri.path) {
            "/special/weixin/kf" -> {
                val param1 = uri.getQueryParameter("corp_id") ?: ""
                val param2 = uri.getQueryParameter("url") ?: ""
                WxApiHelper.openCustomerServiceChat(context, param1, param2)
                return false
            }

            "/special/home/traning" -> {
                val param1 = uri.getQueryParameter("tab") ?: ""

                val intent = Intent(context, MainTabActivity::class.java)
                intent.putExtra("main_tab_action", 3)
                intent.putExtra("tab", param1)
                context.startActivity(intent)
                return false
            }

            "/special/home/community" -> {
                val intent = Intent(context, MainTabActivity::class.java)
                intent.putExtra("main_tab_action", 4)
                context.startActivity(intent)
                return false
            }

            "/special/home/jc_material" -> {
                val param1 = uri.getQueryParameter("tab") ?: ""

                val intent = Intent(context, MainTabActivity::class.java)
                intent.putExtra("main_tab_action", 6)
                intent.putExtra("tab", param1)
                context.startActivity(intent)
                return false
            }

            "/special/home/poster" -> {
                // poster_type is the only parameter here with a non-empty default: normal.
                val param1 = uri.getQueryParameter("poster_type") ?: "normal"
                val param2 = uri.getQueryParameter("tab_id") ?: ""

                val intent = Intent(context, MainTabActivity::class.java)
                intent.putExtra("main_tab_action", 2)
                intent.putExtra("poster_type", param1)
                intent.putExtra("tab_id", param2)
                context.startActivity(intent)
                return false
            }
        }
        return true
    }

    fun route(context: Context, url: String?) {
        // Covers both null and empty input; in either case nothing is routed.
        if (TextUtils.isEmpty(url)) {
            return
        }

        val subScheme = if (BuildInfoState.isRelease()) {
            "vzhan"
        } else {
            "vzhandebug"
        }
        var schemeUrl = url.orEmpty()
        if (schemeUrl.startsWith(subScheme)) {
            schemeUrl = schemeUrl.replaceFirst(subScheme, "https")
        }

        val handleConsume = handleSpecialPath(context, schemeUrl)
        if (!handleConsume) {
            return
        }

        Router.startUri(UrlJumper(context, schemeUrl))
    }
}
