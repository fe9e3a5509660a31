/*
 * Builds the request for the top-tab data endpoint under the API domain.
 */
package com.nortania.modules.main.service.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class TopDataRequest : BaseRequest() {

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/common/config-tab/top/data"
    }
}
