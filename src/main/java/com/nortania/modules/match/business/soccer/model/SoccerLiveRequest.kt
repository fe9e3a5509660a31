/*
 * Live-match request: sportType "1" uses the football path, and any other value or null uses the
 * basketball one. getListType gives the Gson type for a List<MatchModel> response.
 */
package com.nortania.modules.match.business.soccer.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import java.lang.reflect.Type

class SoccerLiveRequest(private val sportType: String?) : BaseRequest() {

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + if (sportType == "1") "/new-match/football/live" else "/new-match/basketball/live"
    }

    companion object {
        fun getListType(): Type = object : TypeToken<List<MatchModel>>() {}.type
    }
}
