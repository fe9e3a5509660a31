/*
 * Request for one player's statistics in a match, sent to a fixed path under
 * DomainState.API_DOMAIN.
 */
package com.nortania.modules.match.business.soccer.detail.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class PlayerStatisticsRequest(private val matchId: String?, private val playerId: String?) :
    BaseRequest() {

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/mongo/match/lineup/player-statics"
    }

    override fun addParams(params: HashMap<String, Any>) {
        super.addParams(params)
        // These are written after the base entries, so they replace any keys of the same name, and
        // a null id is sent as an empty string.
        params["sport_id"] = "1"
        params["match_id"] = matchId ?: ""
        params["player_id"] = playerId ?: ""
    }

}
