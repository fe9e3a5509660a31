/*
 * Describes a GET request to the community top-tab config endpoint, whose address is built on the
 * API domain held in DomainState.
 */
package com.nortania.modules.train.home.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class CommunityTopTabRequest: BaseRequest() {
    override fun getUrl(): String{
        return DomainState.API_DOMAIN + "/common/config-tab/community/top"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.GET
    }
}
