/*
 * Builds the wallet consume order request, which sends the given trade number as trade_no along
 * with the base parameters.
 */
package com.nortania.modules.mine.business.wallet.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class ConsumeOrderRequest(private val tradeNo: String?) : BaseRequest() {

    override fun getUrl(): String
        = DomainState.API_DOMAIN + "/wallet/consume/order"

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // A null trade number is sent as an empty string instead of being left out.
        map["trade_no"] = tradeNo ?: ""
    }
}
