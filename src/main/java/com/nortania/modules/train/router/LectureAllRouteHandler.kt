/*
 * Opens the all-lectures screen, with no extras, for a logged-in user. When the user is not logged
 * in it returns without starting anything.
 */
package com.nortania.modules.train.router

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.nav.LoginRequiredHandler
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.train.lecture.LectureAllActivity
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriRequest

/**
 * 全部讲座路由处理器
 */
class LectureAllRouteHandler : LoginRequiredHandler() {

    override fun navigate(request: UriRequest, callback: UriCallback, bundle: Bundle?) {
        // 未登录时不打开页面
        if (!UserLoginManager.instance.isLoggedIn()) {
            // Nothing is started and no callback is invoked on this path.
            return
        }

        val context = request.context
        val intent = Intent(context, LectureAllActivity::class.java)
        if (context !is Activity) {
            // A non-Activity context needs a new task to start an activity, so the flag is added
            // only then.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        // Reports completion with code 200 after the start request.
        callback.onComplete(200)
    }

    override fun canOpenInWebView(): Boolean {
        return false
    }
}
