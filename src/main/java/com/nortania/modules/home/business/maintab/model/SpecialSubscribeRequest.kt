/*
 * Request to the special-subscribe endpoint that sends special_id, with a null id sent as an empty
 * string.
 */
package com.nortania.modules.home.business.maintab.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class SpecialSubscribeRequest(private val specialId: String?) : BaseRequest() {
    override fun addParams(map: HashMap<String, Any>) {
        // The base class's parameters are put in the map before special_id is added.
        super.addParams(map)
        map["special_id"] = specialId ?: ""
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/new-home/recommend/special-subscribe"
    }
}
