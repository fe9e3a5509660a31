/*
 * Builds the request for the period list endpoint under the API domain, sending the match type.
 */
package com.nortania.modules.gen.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class PeriodListRequest(private val matchType: String?) : BaseRequest() {

    override fun getUrl(): String = "${DomainState.API_DOMAIN}/jc-material/home/period-list"

    override fun addParams(params: HashMap<String, Any>) {
        super.addParams(params)
        // A null match type is sent as an empty string, so the match_type key is always present.
        params["match_type"] = matchType.orEmpty()
    }
}
