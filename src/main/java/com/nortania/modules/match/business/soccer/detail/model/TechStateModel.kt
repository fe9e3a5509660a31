/*
 * Pairs home and away TeamTechStateModel figures with a jump_url link; any of the three may be
 * null.
 */
package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class TechStateModel {
    @SerializedName("home") val home: TeamTechStateModel? = null
    @SerializedName("away") val away: TeamTechStateModel? = null
    @SerializedName("jump_url") val jumpUrl: String? = null
}
