/*
 * Request for the home filter endpoint; it adds no parameters beyond those of BaseRequest.
 */
package com.nortania.modules.gen.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class HomeFilterRequest : BaseRequest() {

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/jc-material/home/filter"
    }
}
