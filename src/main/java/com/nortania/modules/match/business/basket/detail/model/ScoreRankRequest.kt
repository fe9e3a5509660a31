/*
 * Requests a basketball match's score ranking from the VZHAN_API host rather than API_DOMAIN.
 */
package com.nortania.modules.match.business.basket.detail.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class ScoreRankRequest(private val matchId: String?) :
    BaseRequest() {
    override fun addParams(params: HashMap<String, Any>) {
        super.addParams(params)
        params["match_id"] = matchId ?: ""
    }

    override fun getUrl(): String {
        // The URL is built on each call, so it uses the host held in DomainState at call time.
        return DomainState.VZHAN_API + "/new-match/basketball/score-rank"
    }
}
