/*
 * Adds a match id and two status fields to the team battle model, and inherits its score line and
 * highlight handling.
 */
package com.nortania.modules.match.business.matchcommon.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 球队交锋，历史数据model
 */
@Keep
class TeamBattleHistoryModel : MatchBaseTeamBattleModel() {
    @SerializedName("match_id")
    var matchId: String? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("status_code")
    var statusCode: String? = null


}
