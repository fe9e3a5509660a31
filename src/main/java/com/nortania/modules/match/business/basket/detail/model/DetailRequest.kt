/*
 * Requests a basketball match's detail, always sending match_id and sending event_id only when one
 * is given.
 */
package com.nortania.modules.match.business.basket.detail.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class DetailRequest(
    private val matchId: String?,
    private val eventId: String? = null
) : BaseRequest() {
    // Resolved once, when the request is created
    private val requestUrl: String = DomainState.API_DOMAIN + "/match/basketball/detail"

    override fun getUrl(): String {
        return requestUrl
    }

    override fun addParams(params: HashMap<String, Any>) {
        super.addParams(params)
        params["match_id"] = matchId ?: ""
        // A null eventId leaves this key out, unlike match_id, which is sent even when null.
        eventId?.let { params["event_id"] = eventId }
    }
}
