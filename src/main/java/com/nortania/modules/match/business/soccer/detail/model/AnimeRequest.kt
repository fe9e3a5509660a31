/*
 * Describes a call to the football anime endpoint, adding match_id to the base parameters.
 */
package com.nortania.modules.match.business.soccer.detail.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import java.util.HashMap

class AnimeRequest(private val matchId: String?) : BaseRequest() {
    /**
     * Fixed at construction, so later domain changes are not seen.
     */
    private val url = "${DomainState.API_DOMAIN}/match/football/anime"

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["match_id"] = matchId ?: ""
    }

    override fun getUrl(): String = url
}
