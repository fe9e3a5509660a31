/*
 * Gson-mapped score pair with both sides held as strings, used for the half-time and full-time
 * scores.
 */
package com.nortania.modules.home.business.recommend.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MatchRecommendScoreModel(
    @SerializedName("team1")
    var team1: String? = null,

    @SerializedName("team2")
    var team2: String? = null
)
