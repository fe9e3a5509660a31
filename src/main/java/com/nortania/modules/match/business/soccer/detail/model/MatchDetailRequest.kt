/*
 * Describes a call to the football match detail endpoint, always sending match_id.
 */
package com.nortania.modules.match.business.soccer.detail.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import java.util.HashMap

class MatchDetailRequest(
    private val matchId: String?,
    private val eventId: String? = null
) : BaseRequest() {
    private val url = "${DomainState.API_DOMAIN}/match/football/detail"

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)

        map["match_id"] = matchId ?: ""
        // A null eventId leaves the key out entirely instead of sending an empty value.
        eventId?.let {
            map["event_id"] = it
        }
    }

    override fun getUrl(): String = url
}
