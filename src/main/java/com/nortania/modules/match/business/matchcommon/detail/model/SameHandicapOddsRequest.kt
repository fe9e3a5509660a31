/*
 * Request for same-handicap odds of one team. addParams adds sport, match, odds type, book and
 * team parameters on top of BaseRequest's, and getUrl targets the VZHAN_API domain.
 */
package com.nortania.modules.match.business.matchcommon.detail.model

import com.nortania.core.global.DomainState
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType
import com.nortania.network.request.BaseRequest

class SameHandicapOddsRequest(
    private val sportId: String,
    private val matchId: String?,
    private val oddType: OddType,
    private val bookId: String?,
    private val teamId: String?
) : BaseRequest() {
    override fun addParams(map: HashMap<String, Any>) {
        // Calls super first so the base parameters go in before these keys; any key with the same
        // name is overwritten.
        super.addParams(map)
        map["sport_id"] = sportId
        // Null IDs are sent as empty strings, not left out.
        map["match_id"] = matchId ?: ""
        map["type_id"] = oddType.type
        map["book_id"] = bookId ?: ""
        map["team_id"] = teamId ?: ""
    }

    override fun getUrl(): String = DomainState.VZHAN_API + "/new-match/detail/odds/team/same-handicap"
}
