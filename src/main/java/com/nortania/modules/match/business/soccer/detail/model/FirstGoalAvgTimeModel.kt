/*
 * Gson model pairing home and away first-goal average times with a jump_url string; each field is
 * set only by deserialization and stays null when its key is absent.
 */
package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class FirstGoalAvgTimeModel {

    @SerializedName("away")
    var away: FirstGoalAvgTimeTeamModel? = null
        private set

    @SerializedName("home")
    var home: FirstGoalAvgTimeTeamModel? = null
        private set

    @SerializedName("jump_url")
    var jumpUrl: String? = null
        private set
}
