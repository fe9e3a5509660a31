/*
 * Builds the request for the detail list of one odds type from one book, always asking for
 * ascending sort order.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class OddDetailListRequest(
    private val sportId: String,
    private val matchId: String,
    private val oddType: OddType,
    private val bookId: String?
) :
    BaseRequest() {

    override fun getUrl(): String {
        return DomainState.VZHAN_API + "/new-match/detail/odds/detail/list"
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["sport_id"] = sportId
        map["match_id"] = matchId
        // The type is mapped by hand, not through oddType.type: Asia gives "1", Europe "2", and
        // every other value, including ODD_TYPE_KAI_LI and ODD_TYPE_REFERENCE, gives "3".
        val type = when (oddType) {
            OddType.ODD_TYPE_ASIA -> {
                "1"
            }
            OddType.ODD_TYPE_EUROPE -> {
                "2"
            }
            else -> {
                "3"
            }
        }
        map["type_id"] = type
        // A null bookId is still sent, as an empty string.
        map["book_id"] = bookId ?: ""
        map["sort_type"] = "asc"
    }
}
