/*
 * Score line, mapped by Gson, with a type and one value each for team1 and team2, all as strings.
 */
package com.nortania.modules.match.business.soccer.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class MatchBaseScoreModel {

    @SerializedName("type")
    var type: String? = null

    @SerializedName("team1")
    var team1: String? = null

    @SerializedName("team2")
    var team2: String? = null
}
