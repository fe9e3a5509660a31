/*
 * Describes a call to the football central event endpoint; a null match id goes out as an empty
 * string.
 */
package com.nortania.modules.match.business.soccer.detail.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import java.util.HashMap

class CentralEventRequest(private val matchId: String?) : BaseRequest() {
    /**
     * Resolved once per instance from the domain current at construction.
     */
    private val url = "${DomainState.API_DOMAIN}/match/football/central_event"

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["match_id"] = matchId ?: ""
    }

    override fun getUrl(): String = url
}
