/*
 * Describes the request for the odds book list of one match: a fixed path on DomainState.VZHAN_API
 * plus sport, match and odds type parameters.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class OddBookListRequest(private val matchId: String,private val sportId: String,private val oddType:OddType) :
    BaseRequest() {

    override fun getUrl(): String {
        return DomainState.VZHAN_API + "/new-match/detail/odds/book/list"
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map.put("sport_id", sportId)
        map.put("match_id", matchId)
        // Sent as the enum's own code, for example "4" for ODD_TYPE_KAI_LI.
        map.put("type_id",oddType.type)
    }
}
