/*
 * Pairs the up and down players of a substitution with its show_time string, each null when absent
 * from the JSON.
 */
package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class TeamSubstituteInfo {
    @SerializedName("up_player") val upPlayer: SoccerPlayerInfo? = null
    @SerializedName("down_player") val downPlayer: SoccerPlayerInfo? = null
    @SerializedName("show_time") val showTime: String? = null
}
