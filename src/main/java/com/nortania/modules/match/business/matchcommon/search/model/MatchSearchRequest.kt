/*
 * Request for a match search: the keyword passed to the constructor is sent as the option
 * parameter, added after whatever parameters the base class puts in.
 */
package com.nortania.modules.match.business.matchcommon.search.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class MatchSearchRequest(private val option: String) : BaseRequest() {

    override fun addParams(params: HashMap<String, Any>) {
        super.addParams(params)
        params["option"] = option
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/search/match"
    }

}
