/*
 * Router handler that opens the courseware detail screen with the courseware_id field from the URI
 * request, then reports completion with code 200.
 */
package com.nortania.modules.train.courseware.router

import android.os.Bundle
import app.nav.LoginRequiredHandler
import com.nortania.modules.train.courseware.CoursewareDetailActivity
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriRequest

class CoursewareDetailRouter : LoginRequiredHandler() {
    override fun navigate(request: UriRequest, callback: UriCallback, bundle: Bundle?) {
        val context = request.context
        // A missing field gives an empty id rather than null.
        val coursewareId = request.getStringField("courseware_id") ?: ""
        CoursewareDetailActivity.start(context, coursewareId)
        callback.onComplete(200)
    }
}
