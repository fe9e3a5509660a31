/*
 * Request for a match's schedule results at a fixed path under DomainState.VZHAN_API, with the
 * sport and match id both supplied by the caller.
 */
package com.nortania.modules.match.business.soccer.detail.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class ScheduleResultsRequest(private val sportId: String?, private val matchId: String?) :
    BaseRequest() {

    override fun getUrl(): String {
        return DomainState.VZHAN_API + "/new-match/football/detail/schedule-results"
    }

    override fun addParams(params: HashMap<String, Any>) {
        super.addParams(params)
        // A null id is sent as an empty string.
        params["sport_id"] = sportId ?: ""
        params["match_id"] = matchId ?: ""
    }

}
