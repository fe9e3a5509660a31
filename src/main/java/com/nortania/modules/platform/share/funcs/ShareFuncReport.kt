/*
 * Share-popup action that opens the report page for the model's type and related id, gated by the
 * login check.
 */
package com.nortania.modules.platform.share.funcs

import androidx.appcompat.app.AppCompatActivity
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.businesscommon.report.page.CommonReportActivity
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.platform.share.helper.CommonShareReportModel

/**
 * Rendered by ShareFuncReportVh.
 */
@RenderedViewHolder(ShareFuncReportVh::class)
class ShareFuncReport(
    private var activity: AppCompatActivity?,
    private val reportModel: CommonShareReportModel
) : BaseShareFunc() {
    /**
     * Only the activity is dropped; the report model is kept.
     */
    override fun release() {
        activity = null
    }

    /**
     * The popup always closes. The report page opens only when launchLoginIfNeeded returns false.
     */
    override fun execute() {
        dismissPopup()
        if (!UserLoginManager.instance.launchLoginIfNeeded()) {
            // Passes the activity field, which is null after release, together with the model's
            // tyoe and relatedId.
            CommonReportActivity.startForChat(
                activity,
                reportModel.tyoe,
                reportModel.relatedId
            )
        }
    }

}
