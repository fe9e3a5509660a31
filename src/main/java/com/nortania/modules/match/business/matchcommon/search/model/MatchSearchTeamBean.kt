/*
 * Gson model for one match in the search results; the presenter wraps each one into its own list
 * item. Every field is nullable and stays null when the reply lacks its key, and scores and ids
 * are kept as strings.
 */
package com.nortania.modules.match.business.matchcommon.search.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class MatchSearchTeamBean {

    @SerializedName("article_num")
    val articleNum: String? = null

    @SerializedName("away_score")
    val awayScore: String? = null

    @SerializedName("away_team_id")
    val awayTeamId: String? = null

    @SerializedName("away_team_name")
    val awayTeamName: String? = null

    @SerializedName("home_score")
    val homeScore: String? = null

    @SerializedName("home_team_id")
    val homeTeamId: String? = null

    @SerializedName("home_team_name")
    val homeTeamName: String? = null

    /**
     * The only mutable field, so the collected flag can be changed on the parsed object after the
     * reply is read.
     */
    @SerializedName("is_collect")
    var isCollect: Int? = null

    @SerializedName("jc_round")
    val jcRound: String? = null

    @SerializedName("match_id")
    val matchId: String? = null

    @SerializedName("match_time")
    val matchTime: String? = null

    @SerializedName("sport_id")
    val sportId: String? = null

    /**
     * Parsed as a number, unlike match_time, which stays a string.
     */
    @SerializedName("start_time")
    val startTime: Long? = null

    @SerializedName("status")
    val status: Int? = null

    @SerializedName("status_code")
    val statusCode: Int? = null

    /**
     * Nested object parsed with MatchSearchTournamentBean; null when the reply has no tournament.
     */
    @SerializedName("tournament")
    val tournament: MatchSearchTournamentBean? = null

}
