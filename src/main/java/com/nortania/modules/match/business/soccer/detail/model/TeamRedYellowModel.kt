/*
 * Holds one team's average figures as strings parsed from JSON by Gson, grouped by total, home and
 * away scopes and by own and rival side, with a separate set of red_avg fields.
 */
package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class TeamRedYellowModel {
    /**
     * Every field stays null when its key is absent from the JSON.
     */
    @SerializedName("home_avg") val home_avg: String? = null
    @SerializedName("away_avg") val away_avg: String? = null

    @SerializedName("total_avg") val total_avg: String? = null
    @SerializedName("total_rival_avg") val total_rival_avg: String? = null
    @SerializedName("total_own_avg") val total_own_avg: String? = null

    @SerializedName("home_own_avg") val home_own_avg: String? = null
    @SerializedName("home_rival_avg") val home_rival_avg: String? = null

    @SerializedName("away_own_avg") val away_own_avg: String? = null
    @SerializedName("away_rival_avg") val away_rival_avg: String? = null

    @SerializedName("home_own_red_avg") val home_own_red_avg: String? = null
    @SerializedName("away_rival_red_avg") val away_rival_red_avg: String? = null
    @SerializedName("away_own_red_avg") val away_own_red_avg: String? = null
    @SerializedName("home_rival_red_avg") val home_rival_red_avg: String? = null
    @SerializedName("total_own_red_avg") val total_own_red_avg: String? = null
    @SerializedName("total_rival_red_avg") val total_rival_red_avg: String? = null
}
