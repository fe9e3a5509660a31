/*
 * Request for the home module endpoint, sending only the parameters BaseRequest adds.
 */
package com.nortania.modules.gen.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class HomeModuleRequest : BaseRequest() {

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/jc-material/home/module"
    }

}
