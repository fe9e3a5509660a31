/*
 * Match-list request whose path depends on MatchIssue and sport, with an optional period
 * parameter. getListType supplies List<MatchModel> for parsing the reply.
 */
package com.nortania.modules.match.business.soccer.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import java.lang.reflect.Type

class SoccerMatchListRequest(private val matchIssue: MatchIssue?, private val period: String?, private val sportType: String?) : BaseRequest() {

    override fun addParams(paramsMap: HashMap<String, Any>) {
        super.addParams(paramsMap)
        // period is sent only when non-null; an empty string is still sent.
        if (period != null) {
            paramsMap.put("period", period)
        }
    }

    override fun getUrl(): String {
        // JC, ALL and FOLLOW choose football when sportType is "1" and basketball otherwise. BD
        // and ZC are football-only. A null or unlisted matchIssue yields API_DOMAIN alone.
        return DomainState.API_DOMAIN + when (matchIssue) {
            MatchIssue.JC -> {
                if (sportType == "1") "/new-match/football/jc" else "/new-match/basketball/jc"
            }
            MatchIssue.BD -> {
                "/new-match/football/bd"
            }
            MatchIssue.ZC -> {
                "/new-match/football/zc"
            }
            MatchIssue.ALL -> {
                if (sportType == "1") "/new-match/football/all" else "/new-match/basketball/all"
            }
            MatchIssue.FOLLOW -> {
                if (sportType == "1") "/new-match/football/follow-list" else "/new-match/basketball/follow-list"
            }
            else -> ""
        }
    }

    companion object {
        fun getListType(): Type = object : TypeToken<List<MatchModel>>() {}.type
    }
}
