/*
 * Opens the all-courses screen when a route reaches this handler, but only for a logged-in user.
 * For anyone else it returns without starting anything.
 */
package com.nortania.modules.train.router

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.nav.LoginRequiredHandler
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.train.course.CourseAllActivity
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriRequest

/**
 * 全部课程路由处理器
 */
class CourseAllRouteHandler : LoginRequiredHandler() {

    override fun navigate(request: UriRequest, callback: UriCallback, bundle: Bundle?) {
        // 未登录时不打开页面
        if (!UserLoginManager.instance.isLoggedIn()) {
            // No callback is invoked on this path, so the caller never gets a completion for the
            // request.
            return
        }

        val context = request.context
        val intent = Intent(context, CourseAllActivity::class.java)
        intent.putExtra("type", 1)
        if (context !is Activity) {
            // Starting an activity from a non-Activity context needs a new task, so the flag is
            // added only in that case.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        // Reports completion with code 200 once the activity has been started.
        callback.onComplete(200)
    }

    override fun canOpenInWebView(): Boolean {
        return false
    }
}
