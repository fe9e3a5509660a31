/*
 * Gson model of one team's average times to first scoring and first conceding, split into home,
 * away and total. All six values are nullable Floats, so a missing key stays null rather than 0,
 * and only deserialization sets them.
 */
package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class FirstGoalAvgTimeTeamModel {
    @SerializedName("away_conceded_first_time_avg")
    var away_conceded_first_time_avg: Float? = null
        private set
    @SerializedName("away_scored_first_time_avg")
    var away_scored_first_time_avg: Float? = null
        private set
    @SerializedName("home_conceded_first_time_avg")
    var home_conceded_first_time_avg: Float? = null
        private set
    @SerializedName("home_scored_first_time_avg")
    var home_scored_first_time_avg: Float? = null
        private set
    @SerializedName("total_conceded_first_time_avg")
    var total_conceded_first_time_avg: Float? = null
        private set
    @SerializedName("total_scored_first_time_avg")
    var total_scored_first_time_avg: Float? = null
        private set

}
