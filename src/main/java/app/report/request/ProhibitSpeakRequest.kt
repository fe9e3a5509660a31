/*
 * Sends the same three fields as ChatReportRequest, but POSTs them to API_DOMAIN plus
 * "/chat/prohibit-speak". A null reason or related_id becomes an empty string after the base class
 * adds its parameters.
 */
package app.report.request

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod
import java.util.HashMap

/**
 * 禁言请求。
 */
class ProhibitSpeakRequest(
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

    override fun getUrl(): String = DomainState.API_DOMAIN + "/chat/prohibit-speak"

    override fun getMethod() = RequestMethod.POST
}
