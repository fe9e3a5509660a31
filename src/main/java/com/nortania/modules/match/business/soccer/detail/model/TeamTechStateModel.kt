/*
 * Holds one team's goal, concede and score averages, each in a normal and a recent form, kept as
 * strings exactly as the JSON sends them.
 */
package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class TeamTechStateModel {
    /**
     * These are strings, not numbers, so a caller must parse them before doing arithmetic.
     */
    @SerializedName("total_normal_goal_avg") val total_normal_goal_avg: String? = null
    @SerializedName("total_recent_goal_avg") val total_recent_goal_avg: String? = null

    @SerializedName("total_normal_concede_avg") val total_normal_concede_avg: String? = null
    @SerializedName("total_recent_concede_avg") val total_recent_concede_avg: String? = null

    @SerializedName("total_normal_score_avg") val total_normal_score_avg: String? = null
    @SerializedName("total_recent_score_avg") val total_recent_score_avg: String? = null
}
