/*
 * GET request for the top home tab config, addressed by appending its path to the API domain.
 */
package com.nortania.modules.home.business.maintab.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class TopTabConfigRequest : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/common/config-tab/top/home"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.GET
    }
}
