/*
 * Describes a call to the basic football detail endpoint, sending match_id after the base
 * parameters.
 */
package com.nortania.modules.match.business.soccer.detail.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import java.util.HashMap

class BasicDetailRequest(private val matchId: String?) : BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)

        map["match_id"] = matchId ?: ""
    }

    /**
     * Built on each call, so it follows the current API domain.
     */
    override fun getUrl(): String {
        return "${DomainState.API_DOMAIN}/new-match/football/detail/basic"
    }
}
