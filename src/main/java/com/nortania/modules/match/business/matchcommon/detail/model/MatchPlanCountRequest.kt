/*
 * Builds the request for the per-option plan counts of one match, and getTabListType gives Gson
 * the List<MatchPlanTabModel> type needed to parse its response.
 */
package com.nortania.modules.match.business.matchcommon.detail.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class MatchPlanCountRequest(private val matchId: String?) : BaseRequest() {
    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // A null match id is sent as an empty string, not left out.
        map["match_id"] = matchId ?: ""
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/plan/user/count-by-match"
    }

    companion object {
        fun getTabListType(): Type {
            // The anonymous TypeToken subclass keeps the element type that erasure would drop from
            // a plain List class.
            return object : TypeToken<List<MatchPlanTabModel>>() {}.type
        }
    }
}
