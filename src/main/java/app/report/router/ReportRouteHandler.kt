/*
 * Routes a report URI to one of three report screens, chosen by its report_type field. It passes
 * relative_id as the related id, or an empty string when that field is missing.
 */
package app.report.router

import android.os.Bundle
import app.nav.LoginRequiredHandler
import com.nortania.modules.businesscommon.report.page.CommonReportActivity
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriRequest

/**
 * 举报路由入口，根据 report_type（1、2、3）打开对应的举报页面，
 * 其他取值不跳转。
 */
class ReportRouteHandler : LoginRequiredHandler() {

    override fun navigate(request: UriRequest, callback: UriCallback, userInfo: Bundle?) {
        val context = request.context
        val reportTypeStr = request.getStringField("report_type")
        // A missing field defaults to 1. A field that is present but not numeric, such as "abc",
        // gives null and matches no branch, so no screen opens.
        val reportType = if (reportTypeStr != null) reportTypeStr.toIntOrNull() else 1
        val relativeId = request.getStringField("relative_id") ?: ""

        when (reportType) {
            2 -> {
                CommonReportActivity.startForAd(context, relativeId)
            }
            3 -> {
                CommonReportActivity.startForRumor(context, relativeId)
            }
            1 -> {
                CommonReportActivity.startForChatProhibitSpeak(context, relativeId)
            }
        }

        // Completes with 200 in every case, including when no branch matched.
        callback.onComplete(200)
    }
}
