/*
 * Gson model of a team's ID, name, logo URL, jump URL and current season and tournament, all
 * nullable.
 */
package com.nortania.modules.match.business.matchcommon.detail.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class TeamInfoResponse {

    //jump_url
    @SerializedName("jump_url")
    val jumpUrl: String? = null

    @SerializedName("team_name")
    val teamName: String? = null

    @SerializedName("logo_url")
    val logoUrl: String? = null

    @SerializedName("team_id")
    val teamId: String? = null

    /**
     * Holds a nested CurrentTournamentBean, which stays null when the JSON has no
     * current_tournament object.
     */
    @SerializedName("current_tournament")
    val currentTournament: CurrentTournamentBean? = null
}
