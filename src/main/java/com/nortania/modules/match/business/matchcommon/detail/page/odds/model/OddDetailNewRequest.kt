/*
 * Builds the request for the newest odds detail of one match and odds type, with its path on
 * DomainState.VZHAN_API.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class OddDetailNewRequest(
    private val matchId: String,
    private val oddType: OddType,
    private val sportId: String
) : BaseRequest() {

    override fun getUrl(): String {
        return DomainState.VZHAN_API + "/new-match/detail/odds/detail/new"
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["sport_id"] = sportId
        map["match_id"] = matchId
        // Unlike OddDetailListRequest, the code comes straight from the enum, so all five types
        // pass through unchanged.
        map["type_id"] = oddType.type
    }
}
