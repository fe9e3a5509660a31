/*
 * Base router interceptor that decides, for each request, whether to open the URI in a WebView,
 * send the user to login first, or hand the request to a subclass. The WebView branch completes
 * the callback itself with 200. Every other path ends in navigate with the callback untouched,
 * except a login that does not succeed. The bundle passed to navigate always comes from the
 * request field under the router's intent-extra key, and is null when that field is absent.
 */
package app.nav

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.nortania.common.time.IntParser
import com.nortania.core.component.activity.BaseActivity
import com.nortania.modules.businessbase.webkit.WebLauncher
import com.nortania.modules.mine.business.login.UserLoginActivity
import com.nortania.modules.mine.service.UserLoginManager
import com.sankuai.waimai.router.core.UriRequest
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriInterceptor
import com.zdf.activitylauncher.ActivityLauncher

/**
 * 路由处理：is_h5 时用 WebView 打开；is_login 时未登录先去登录，其余交由子类 [navigate] 跳转。
 */
abstract class LoginRequiredHandler : UriInterceptor {
    final override fun intercept(request: UriRequest, callback: UriCallback) {
        val uri = request.uri
        // Both conditions must hold. When a subclass returns false from canOpenInWebView, an is_h5
        // link falls through to the login and navigate checks below.
        if ("1" == uri.getQueryParameter("is_h5") && canOpenInWebView()) {
            WebLauncher.open(request.context, uri.toString(),
                uri.getQueryParameter("title"), IntParser.toIntOrNull(uri.getQueryParameter("top_bar_style")))
            callback.onComplete(200)
        } else {
            if ("1" == uri.getQueryParameter("is_login")) {
                if (!UserLoginManager.instance.isLoggedIn()) {
                    // The login branch requires the request context to be a BaseActivity; with any
                    // other context this cast throws.
                    val baseActivity = request.context as BaseActivity
                    ActivityLauncher.init(baseActivity)
                        .startActivityForResult(UserLoginActivity::class.java,
                            object : ActivityLauncher.Callback {
                                override fun onActivityResult(resultCode: Int, data: Intent?) {
                                    if (resultCode == Activity.RESULT_OK) {
                                        val bundle = request.getField<Bundle?>(Bundle::class.java,
                                            "com.sankuai.waimai.router.activity.intent_extra", null)
                                        navigate(request, callback, bundle)
                                    } else {
                                        // If login is not confirmed, for example the user backs
                                        // out with RESULT_CANCELED (0), that code becomes the
                                        // completion code and navigate never runs.
                                        callback.onComplete(resultCode)
                                    }
                                }
                            })
                } else {
                    navigate(
                        request, callback, request.getField<Bundle?>(Bundle::class.java,
                            "com.sankuai.waimai.router.activity.intent_extra", null)
                    )
                }
            } else {
                navigate(
                    request, callback, request.getField<Bundle?>(Bundle::class.java,
                        "com.sankuai.waimai.router.activity.intent_extra", null)
                )
            }
        }
    }

    /**
     * 判断页面能否通过WebView打开
     * @return true or false
     */
    protected open fun canOpenInWebView(): Boolean {
        // 这里默认返回true
        return true
    }

    abstract fun navigate(request: UriRequest, callback: UriCallback, bundle: Bundle?)
}
