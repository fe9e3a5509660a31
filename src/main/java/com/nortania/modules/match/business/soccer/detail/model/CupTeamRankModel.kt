/*
 * Gson model of team rank lists under the half and whole keys; each list stays null when its key
 * is absent.
 */
package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CupTeamRankModel {

    @SerializedName("half")
    var half: List<TeamRankModel>? = null
        private set

    @SerializedName("whole")
    var whole: List<TeamRankModel>? = null
        private set


}
