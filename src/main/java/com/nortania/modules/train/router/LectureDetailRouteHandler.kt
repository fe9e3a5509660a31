/*
 * Opens the lecture detail screen for a logged-in user and passes the URL's teacher_id query value
 * as the teacherId extra. A logged-out user gets no screen and no callback.
 */
package com.nortania.modules.train.router

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.nav.LoginRequiredHandler
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.train.lecture.LectureDetailActivity
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriRequest

/**
 * 讲座详情路由处理器
 */
class LectureDetailRouteHandler : LoginRequiredHandler() {

    override fun navigate(request: UriRequest, callback: UriCallback, bundle: Bundle?) {
        // 未登录时不打开页面
        if (!UserLoginManager.instance.isLoggedIn()) {
            return
        }

        val context = request.context
        val uri = request.uri
        val url = uri.toString()

        // 从URL query参数中提取 teacher_id
        val teacherId = Uri.parse(url).getQueryParameter("teacher_id")

        // 跳转到讲座详情页
        val intent = Intent(context, LectureDetailActivity::class.java)
        // If the URL has no teacher_id parameter, this extra is null.
        intent.putExtra("teacherId", teacherId)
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
