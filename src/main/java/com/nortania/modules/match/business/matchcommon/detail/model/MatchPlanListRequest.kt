/*
 * Builds the request for one page of plans for a match and play type, and getPlanListType supplies
 * the List<MatchPlanResp> type that the presenter passes to HttpClient.execute.
 */
package com.nortania.modules.match.business.matchcommon.detail.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class MatchPlanListRequest(
    private val matchId: String?,
    private val playType: Int?,
    private val page: Int
) : BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["match_id"] = matchId ?: ""
        // A null play type falls back to 1, and a null match id to an empty string.
        map["play_type"] = playType ?: 1
        // The page is sent unchecked; the presenter starts it at 1.
        map["page"] = page
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/plan/user/list-by-match"
    }

    companion object {
        fun getPlanListType(): Type {
            return object : TypeToken<List<MatchPlanResp>>() {}.type
        }
    }
}
