/*
 * Gson model splitting a team's matches into home and away lists, each null when its key is
 * missing.
 */
package com.nortania.modules.match.business.matchcommon.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class TotalTeamMatchModel {
    @SerializedName("away_match")
    var awayMatch: List<TeamMatchModel>? = null

    @SerializedName("home_match")
    var homeMatch: List<TeamMatchModel>? = null
}
