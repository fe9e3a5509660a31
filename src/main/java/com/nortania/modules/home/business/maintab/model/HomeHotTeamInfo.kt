/*
 * Holds logo and name strings for the home and away teams of a hot match; each stays null when its
 * key is missing.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class HomeHotTeamInfo {


    @SerializedName("away_team_logo")
    val away_team_logo: String? = null

    @SerializedName("away_team_name")
    val away_team_name: String? = null

    @SerializedName("home_team_logo")
    val home_team_logo: String? = null

    @SerializedName("home_team_name")
    val home_team_name: String? = null
}
