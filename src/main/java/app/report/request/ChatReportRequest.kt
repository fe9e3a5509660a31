/*
 * POSTs a chat report to API_DOMAIN plus "/chat/report". The base parameters go in first, then
 * report_type, and a null reason or related_id is sent as an empty string, so both keys are always
 * present.
 */
package app.report.request

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod
import java.util.HashMap

/**
 * 聊天举报请求。
 */
class ChatReportRequest(
    private val reportType: String,
    private val reason: String?,
    private val relatedId: String?
) : BaseRequest() {
    override fun addParams(params: HashMap<String, Any>) {
        super.addParams(params)
        params["report_type"] = reportType
        params["reason"] = reason ?: ""
        params["related_id"] = relatedId ?: ""
    }

    override fun getUrl(): String = DomainState.API_DOMAIN + "/chat/report"

    override fun getMethod() = RequestMethod.POST
}
