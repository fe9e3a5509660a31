/*
 * Describes a lineup call for one match with sport_id 1, sent to the VZHAN_API host rather than
 * the API_DOMAIN that most requests here use.
 */
package com.nortania.modules.match.business.soccer.detail.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import java.util.HashMap

class LineupRequest(private val matchId: String?) : BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["sport_id"] = "1"
        map["match_id"] = matchId ?: ""
    }

    override fun getUrl(): String {
        return "${DomainState.VZHAN_API}/mongo/match/lineup/football"
    }
}
