/*
 * Builds the request for a basketball match's anime endpoint, adding the match id to the base
 * parameters.
 */
package com.nortania.modules.match.business.basket.detail.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class AnimeRequest(
    private val matchId: String?
) : BaseRequest() {
    // Resolved once, when the request is created
    private val requestUrl: String = DomainState.API_DOMAIN + "/match/basketball/anime"

    override fun getUrl(): String {
        return requestUrl
    }

    override fun addParams(params: HashMap<String, Any>) {
        super.addParams(params)
        // This runs after the base parameters are added, so it replaces any match_id they set; a
        // null id still sends the key, with an empty string.
        params["match_id"] = matchId ?: ""
    }
}
