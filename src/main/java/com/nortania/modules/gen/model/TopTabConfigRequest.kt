/*
 * Request for the top tab configuration endpoint, adding no parameters of its own.
 */
package com.nortania.modules.gen.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class TopTabConfigRequest : BaseRequest() {

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/jc-material/config-tab/top"
    }
}
