/*
 * Shared base for detail tab requests whose subclasses fix the sport id. A null match id leaves
 * match_id out entirely rather than sending an empty string.
 */
package com.nortania.modules.match.business.matchcommon.detail.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

abstract class MatchTabBaseRequest(
        private val matchId: String?,
        private val sportId: String,

        ) : BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        if (matchId != null) {
            map["match_id"] = matchId
        }
        map["sport_id"] = sportId
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/match/detail/tab"
    }
}
