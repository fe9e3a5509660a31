/*
 * Period-list request for one sport: the football path when sportType is "1", and the basketball
 * path otherwise.
 */
package com.nortania.modules.match.business.soccer.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class SoccerPeriodListRequest(private val matchType: String?, private val sportType: String?) : BaseRequest() {

    override fun addParams(paramsMap: HashMap<String, Any>) {
        super.addParams(paramsMap)
        // match_type is always sent; a null matchType goes as an empty string.
        paramsMap.put("match_type", matchType ?: "")
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + if (sportType == "1") "/new-match/football/period-list" else "/new-match/basketball/period-list"
    }
}
