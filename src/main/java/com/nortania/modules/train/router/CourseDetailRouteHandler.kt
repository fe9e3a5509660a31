/*
 * Opens the course detail screen for any route request, logged in or not, and passes the URL's
 * video_id and source query values as the courseId and source extras.
 */
package com.nortania.modules.train.router

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.nav.LoginRequiredHandler
import com.nortania.modules.train.course.CourseDetailActivity
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriRequest

/**
 * 课程详情路由处理器
 */
class CourseDetailRouteHandler : LoginRequiredHandler() {

    override fun navigate(request: UriRequest, callback: UriCallback, bundle: Bundle?) {
        // 不做登录检查
        val context = request.context
        val uri = request.uri
        val url = uri.toString()

        // 从URL query参数中提取 video_id 和 source
        val courseId = Uri.parse(url).getQueryParameter("video_id")
        val source = Uri.parse(url).getQueryParameter("source")

        // 跳转到课程详情页
        val intent = Intent(context, CourseDetailActivity::class.java)
        // A query parameter missing from the URL gives null, so the detail screen can receive a
        // null courseId or source.
        intent.putExtra("courseId", courseId)
        intent.putExtra("source", source)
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
