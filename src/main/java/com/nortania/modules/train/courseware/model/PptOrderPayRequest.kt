/*
 * Builds a POST to the courseware order-pay endpoint, carrying ppt_id.
 */
package com.nortania.modules.train.courseware.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class PptOrderPayRequest(
    private val pptId: String?,
) : BaseRequest() {
    override fun getUrl(): String = DomainState.API_DOMAIN + "/training/order/pay/ppt"

    override fun getMethod(): RequestMethod = RequestMethod.POST

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // super runs first, so ppt_id is added after the base parameters; a null id becomes an
        // empty string.
        map["ppt_id"] = pptId.orEmpty()
    }
}
