/*
 * Holds one team's counting figures as nullable integers; a key missing from the JSON leaves its
 * field null rather than zero.
 */
package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class TeamTechOtherModel {
    /**
     * A non-numeric value for any of these keys makes Gson's parse fail.
     */
    @SerializedName("total_matches") val total_matches: Int? = null
    @SerializedName("total_normal_cs") val total_normal_cs: Int? = null

    @SerializedName("total_normal_bts") val total_normal_bts: Int? = null
    @SerializedName("total_half_normal_goal") val total_half_normal_goal: Int? = null

    @SerializedName("total_half_normal_loss_goal") val total_half_normal_loss_goal: Int? = null
}
