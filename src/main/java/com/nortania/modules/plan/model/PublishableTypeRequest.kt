/*
 * Requests the publishable types by joining the API domain and path, adding only sport_id "1" to
 * the base class params.
 */
package com.nortania.modules.plan.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class PublishableTypeRequest() : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/plan/article/publishable-type"
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["sport_id"] = "1"
    }
}
