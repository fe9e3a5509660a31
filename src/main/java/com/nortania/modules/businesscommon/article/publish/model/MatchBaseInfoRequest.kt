/*
 * Builds the request for a match's base details. It sends sport_id and match_id to the API domain
 * path and keeps BaseRequest's HTTP method, because getMethod is not overridden here.
 */
package com.nortania.modules.businesscommon.article.publish.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import java.util.HashMap

class MatchBaseInfoRequest(private val sportId: String, private val matchId: String?) : BaseRequest() {
    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["sport_id"] = sportId
        // sportId is non-null by type, but a null matchId is sent as an empty string.
        map["match_id"] = matchId ?: ""
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/new-match/detail/base-info"
    }
}
