/*
 * Builds the odds history request for one match, odds type, book and tournament. Unlike the other
 * requests here, its address is built on DomainState.VZHAN_API rather than API_DOMAIN.
 */
package com.nortania.modules.match.business.matchcommon.detail.model

import com.nortania.core.global.DomainState
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType
import com.nortania.network.request.BaseRequest

class OddsHistorySameRequest(
    private val sportId: String,
    private val matchId: String?,
    private val oddType: OddType,
    private val bookId: String?,
    private val tournamentId: String?
) : BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["sport_id"] = sportId
        // Each nullable id goes out as an empty string when null, so every key is always present.
        map["match_id"] = matchId ?: ""
        // The type_id value is taken from oddType.type.
        map["type_id"] = oddType.type
        map["book_id"] = bookId ?: ""
        map["tournament_id"] = tournamentId ?: ""
    }

    override fun getUrl(): String {
        return DomainState.VZHAN_API + "/new-match/detail/odds/history-same"
    }
}
