/*
 * Team names, ids, ranks and logos for the home and away sides. Gson fills these fields by
 * reflection despite the private setters, and only the two logo fields can be reassigned from
 * Kotlin.
 */
package com.nortania.modules.match.business.soccer.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class MatchTeamInfo {
    @SerializedName("home_rank")
    var home_rank: String? = null
        private set

    @SerializedName("away_rank")
    var away_rank: String? = null
        private set

    @SerializedName("home_team_id")
    var home_team_id: String? = null
        private set

    @SerializedName("away_team_name")
    var away_team_name: String? = null
        private set

    @SerializedName("away_team_id")
    var away_team_id: String? = null
        private set

    @SerializedName("home_team_logo")
    var home_team_logo: String? = null

    @SerializedName("home_team_name")
    var home_team_name: String? = null
        private set

    @SerializedName("away_team_logo")
    var away_team_logo: String? = null
}
