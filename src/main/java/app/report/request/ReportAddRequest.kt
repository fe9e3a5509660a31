/*
 * POSTs a report to API_DOMAIN plus "/report/add". It sends type as an Int and sends related_id
 * and report_id as empty strings when they are null.
 */
package app.report.request

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod
import java.util.HashMap

/**
 * 举报请求
 */
class ReportAddRequest(
    private val type: Int,
    private val relatedId: String?,
    private val reportId: String?,
    private val reason: String?
) : BaseRequest() {
    override fun addParams(params: HashMap<String, Any>) {
        super.addParams(params)
        params["type"] = type
        params["related_id"] = relatedId ?: ""
        params["report_id"] = reportId ?: ""
        // Unlike the two ids, a null reason leaves the key out entirely instead of sending an
        // empty string.
        if (reason != null) {
            params["reason"] = reason
        }
    }

    override fun getUrl(): String = DomainState.API_DOMAIN + "/report/add"

    override fun getMethod() = RequestMethod.POST
}
