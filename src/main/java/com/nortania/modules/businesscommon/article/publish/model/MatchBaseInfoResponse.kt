/*
 * Gson model for a match's base details that nests team and tournament models. Two helpers read
 * the string status as an integer to sort the match into a phase.
 */
package com.nortania.modules.businesscommon.article.publish.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class MatchBaseInfoResponse {
    @SerializedName("sport_id")
    val sportId: String? = null

    @SerializedName("match_id")
    val matchId: String? = null

    @SerializedName("match_time")
    val matchTime: Long? = null

    @SerializedName("status")
    val status: String? = null

    @SerializedName("status_code")
    val statusCode: String? = null

    @SerializedName("homeTeam")
    val homeTeam: LinkMatchTeamInfo? = null

    @SerializedName("awayTeam")
    val awayTeam: LinkMatchTeamInfo? = null

    @SerializedName("tournament")
    val tournament: LinkMatchTournamentInfo? = null

    @SerializedName("tournament_type")
    val tournamenType: Int? = null

    /**
     * Returns true when status parses to 2 or 3, so "3" gives true. A null or non-numeric status
     * such as "abc" parses to null and gives false.
     */
    fun mayHasScore(): Boolean {
        if (status?.toIntOrNull() == 2 || status?.toIntOrNull() == 3
        ) {
            return true
        }
        return false
    }

    /**
     * Returns true only when status is "1". A null or unparsable status gives false, the same as
     * any started match.
     */
    fun notStart(): Boolean {
        return status?.toIntOrNull() == 1
    }
}
