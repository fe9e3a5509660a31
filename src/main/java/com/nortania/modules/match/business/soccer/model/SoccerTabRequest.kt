/*
 * Tab-list request: the football path when sportType is "1", and the basketball path for any other
 * value or null.
 */
package com.nortania.modules.match.business.soccer.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class SoccerTabRequest(private val sportType: String?) : BaseRequest() {

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + if (sportType == "1") "/new-match/football/tab" else "/new-match/basketball/tab"
    }
}
