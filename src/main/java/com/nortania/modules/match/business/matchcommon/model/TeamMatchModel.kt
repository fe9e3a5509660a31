/*
 * Gson model of one team match: each field reads the JSON key in its SerializedName and stays null
 * when that key is absent; @Keep preserves the names that reflection relies on.
 */
package com.nortania.modules.match.business.matchcommon.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class TeamMatchModel : MatchBaseTeamBattleModel() {
    @SerializedName("is_collect")
    var isCollect: Int? = null

    @SerializedName("match_id")
    var matchId: String? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("status_code")
    var statusCode: String? = null

    @SerializedName("time_played")
    var timePlayed: String? = null

    @SerializedName("time_running")
    var timeRunning: String? = null

    @SerializedName("time_update")
    var timeUpdate: String? = null
}
