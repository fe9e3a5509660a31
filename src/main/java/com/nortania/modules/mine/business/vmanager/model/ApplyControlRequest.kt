/*
 * Builds a POST request to the merchant apply-control endpoint under the configured API domain; it
 * adds no parameters of its own beyond what BaseRequest supplies.
 */
package com.nortania.modules.mine.business.vmanager.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class ApplyControlRequest : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/merchant/info/apply-control"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
