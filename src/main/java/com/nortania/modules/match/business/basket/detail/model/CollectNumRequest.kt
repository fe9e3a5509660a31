/*
 * Requests a match's collect count, sending the match id and a fixed sport_id.
 */
package com.nortania.modules.match.business.basket.detail.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

/**
 * 比赛收藏个数
 */
class CollectNumRequest(private val matchId: String?) : BaseRequest() {
    override fun getUrl(): String {
        // The URL is concatenated on every call, so the current API_DOMAIN is read each time.
        return DomainState.API_DOMAIN + "/match/collect/num"
    }

    override fun addParams(params: HashMap<String, Any>) {
        super.addParams(params)
        params["match_id"] = matchId ?: ""
        params["sport_id"] = "2"
    }
}
