/*
 * Describes a call to the live football easy-goal endpoint, sending sport_id 1 and match_id (empty
 * when null) after the base parameters.
 */
package com.nortania.modules.match.business.soccer.detail.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import java.util.HashMap

class EasyGoalRequest(private val matchId: String?) : BaseRequest() {
    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["sport_id"] = "1"
        map["match_id"] = matchId ?: ""
    }

    override fun getUrl(): String {
        return "${DomainState.API_DOMAIN}/new-match/football/live/easy-goal"
    }
}
