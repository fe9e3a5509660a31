/*
 * Base for stadium background calls on the VZHAN_API host; a subclass supplies the sport id, which
 * is sent as sport_id together with match_id.
 */
package com.nortania.modules.match.business.soccer.detail.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import java.util.HashMap

abstract class StadiumBackgroundRequest(private val sportId: String, private val matchId: String?) : BaseRequest() {
    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["sport_id"] = sportId
        map["match_id"] = matchId ?: ""
    }

    override fun getUrl(): String {
        return "${DomainState.VZHAN_API}/match/detail/stadium-background"
    }
}
