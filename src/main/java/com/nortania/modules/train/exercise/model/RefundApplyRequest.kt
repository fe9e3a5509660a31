/*
 * Builds a POST request that applies for a refund of one order, sending its id as order_id.
 */
package com.nortania.modules.train.exercise.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class RefundApplyRequest(
    private val orderId: String?,
) : BaseRequest() {

    override fun addParams(params: HashMap<String, Any>) {
        super.addParams(params)
        // A null orderId is still sent, as an empty string.
        params["order_id"] = orderId ?: ""
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/camp/refund/apply"
    }
}
