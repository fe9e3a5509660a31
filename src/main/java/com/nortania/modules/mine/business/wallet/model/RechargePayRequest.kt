/*
 * Builds the recharge payment request, which is sent as POST and adds config_id, channel and
 * pay_lid after the base parameters.
 */
package com.nortania.modules.mine.business.wallet.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class RechargePayRequest(
    private val configId: String?,
    private val channel: String,
    private val payLid: String?
) : BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // Null config or pay ids are sent as empty strings instead of being left out.
        map["config_id"] = configId ?: ""
        map["channel"] = channel
        map["pay_lid"] = payLid ?: ""
    }

    override fun getUrl(): String
        = DomainState.API_DOMAIN + "/wallet/recharge/pay"

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
