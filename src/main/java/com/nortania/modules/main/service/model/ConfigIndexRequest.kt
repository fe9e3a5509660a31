/*
 * Builds the request for the common config index endpoint under the API domain, with only the
 * parameters the base request adds.
 */
package com.nortania.modules.main.service.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import java.util.HashMap

class ConfigIndexRequest() : BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/common/config/index"
    }
}
