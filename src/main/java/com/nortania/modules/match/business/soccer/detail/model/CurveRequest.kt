/*
 * Describes a call to the live football curve endpoint for one match; sport_id is fixed at 1 and a
 * null match id is sent empty.
 */
package com.nortania.modules.match.business.soccer.detail.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import java.util.HashMap

class CurveRequest(private val matchId: String?) : BaseRequest() {
    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["sport_id"] = "1"
        map["match_id"] = matchId ?: ""
    }

    override fun getUrl(): String {
        return "${DomainState.API_DOMAIN}/new-match/football/live/curve"
    }
}
