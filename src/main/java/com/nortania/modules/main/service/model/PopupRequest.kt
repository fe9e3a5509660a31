/*
 * Builds the request that fetches popup config for a numeric position.
 */
package com.nortania.modules.main.service.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import java.util.HashMap

class PopupRequest(private val position: Int) : BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // The position is sent as its decimal string, so 3 becomes "3".
        map["position"] = position.toString()
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/common/config/popup"
    }
}
