/*
 * Describes a call to the collect count endpoint for one match, with sport_id fixed at 1.
 */
package com.nortania.modules.match.business.soccer.detail.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import java.util.HashMap

class CollectNumRequest(private val matchId: String?) : BaseRequest() {
    override fun addParams(map: HashMap<String, Any>) {
        // Runs first, so the keys set below win over any same keys from the base.
        super.addParams(map)

        map["match_id"] = matchId ?: ""
        map["sport_id"] = "1"
    }

    override fun getUrl(): String {
        return "${DomainState.API_DOMAIN}/match/collect/num"
    }
}
