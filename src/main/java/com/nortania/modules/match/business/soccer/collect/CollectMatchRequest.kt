/*
 * POST request that collects a match by id, or cancels the collect, sent by
 * MatchSoccerCollectManager.toggleCollect.
 */
package com.nortania.modules.match.business.soccer.collect

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class CollectMatchRequest(private val type: Int, private val matchId: String?) : BaseRequest() {

    override fun addParams(params: HashMap<String, Any>) {
        // sport_id is fixed at "1". A null matchId is sent as an empty string.
        params["sport_id"] = "1"
        params["match_id"] = matchId ?: ""

    }

    override fun getUrl(): String {
        //0取消收藏，1收藏
        return when (type) {
            0 -> DomainState.API_DOMAIN + "/user/cancel_collect/match"
            1 -> DomainState.API_DOMAIN + "/user/collect/match"
            else -> ""
        }

    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }

}
