/*
 * Builds a POST request that collects or uncollects a match, picking the endpoint from the action
 * type and always sending sport_id 2 with the match id.
 */
package com.nortania.modules.match.business.basket.collect

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class CollectMatchRequest(private val actionType: Int, private val matchId: String?) : BaseRequest() {
    override fun getUrl(): String {
        // Action 1 targets the collect endpoint and 0 the cancel endpoint.
        return when (actionType) {
            1 -> DomainState.API_DOMAIN + "/user/collect/match"
            0 -> DomainState.API_DOMAIN + "/user/cancel_collect/match"
            else -> ""
        }
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }

    override fun addParams(params: HashMap<String, Any>) {
        params.set("sport_id", "2")
        params.set("match_id", matchId ?: "")
    }
}
