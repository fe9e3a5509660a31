/*
 * Opens the report screen with an Intent that carries an integer report type and a related id
 * string, which the hosted fragment reads back through its bound intent params. Each starter
 * returns without launching anything when the context or the id is null, and the caller gets no
 * feedback. The chat-ban starter also sets two boolean flags that switch the fragment into ban
 * mode and make it send a chat request instead of the generic report.
 */
package com.nortania.modules.businesscommon.report.page

import android.content.Context
import android.content.Intent
import app.report.router.ReportRouteHandler
import com.nortania.common.time.IntParser
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity
import com.sankuai.waimai.router.annotation.RouterPage

@RouterPage(path = ["/user/report"], interceptors = [ReportRouteHandler::class])
class CommonReportActivity : SingleFragmentActivity() {

    override fun createFragment(): CommonReportFragment {
        return CommonReportFragment()
    }

    companion object {

        /**
         * The type arrives as a string; when IntParser yields null (for example for a null type),
         * nothing is launched. No chat flags are set here, so the fragment sends the generic add
         * request.
         */
        fun startForChat(context: Context?, type: String?, relateId: String?) {
            //将传入的type从string转换为Int
            val itype = IntParser.toIntOrNull(type)
            if (context != null && itype != null && relateId != null) {
                val intent = Intent(context, CommonReportActivity::class.java)
                intent.putExtra("intent_param_type", itype)
                intent.putExtra("intent_param_related_id", relateId)
                context.startActivity(intent)
            }
        }

        fun startForChatProhibitSpeak(
            context: Context?, relateId: String?,
            isProhibitSpeak: Boolean? = false
        ) {
            if (relateId != null && context != null) {
                val intent = Intent(context, CommonReportActivity::class.java)
                // A null or false isProhibitSpeak takes the else branch: type 1 with no chat
                // flags, so the fragment sends the generic add request rather than a chat one.
                if (isProhibitSpeak == true) {
                    intent.putExtra("intent_param_type", 4)
                    intent.putExtra("isLaunchForChat", true)
                    intent.putExtra("isLaunchForChatProhibitSpeak", true)
                } else {
                    intent.putExtra("intent_param_type", 1)
                }
                intent.putExtra("intent_param_related_id", relateId)
                context.startActivity(intent)
            }
        }

        fun startForAd(context: Context?, relateId: String?) {
            if (relateId != null && context != null) {
                val intent = Intent(context, CommonReportActivity::class.java)
                // Fixed type 2, which the fragment passes as the source id of the generic add
                // request.
                intent.putExtra("intent_param_type", 2)
                intent.putExtra("intent_param_related_id", relateId)
                context.startActivity(intent)
            }
        }

        fun startForRumor(context: Context?, relateId: String?) {
            if (relateId != null && context != null) {
                val intent = Intent(context, CommonReportActivity::class.java)
                // Fixed type 3, used the same way as in startForAd.
                intent.putExtra("intent_param_type", 3)
                intent.putExtra("intent_param_related_id", relateId)
                context.startActivity(intent)
            }
        }
    }
}
