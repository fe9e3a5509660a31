/*
 * Gson model holding a season ID and tournament ID, each left null when the JSON omits it.
 */
package com.nortania.modules.match.business.matchcommon.detail.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class CurrentTournamentBean {
    //赛季ID
    @SerializedName("season_id")
    val seasonId: String? = null

    //赛事ID
    @SerializedName("tournament_id")
    val tournamentId: String? = null
}
