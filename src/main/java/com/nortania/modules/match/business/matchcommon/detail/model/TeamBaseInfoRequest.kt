/*
 * Builds the team base info request for one team id, sending an empty team_id when the id is null.
 */
package com.nortania.modules.match.business.matchcommon.detail.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class TeamBaseInfoRequest(
    private val teamId: String?
) : BaseRequest() {
    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["team_id"] = teamId ?: ""
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/new-match/team/base/info"
    }
}
