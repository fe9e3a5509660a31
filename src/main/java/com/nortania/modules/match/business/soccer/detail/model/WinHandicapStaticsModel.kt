/*
 * Pairs home and away TeamWinHandicapStaticsModel counts with a jump_url link, all nullable and
 * filled by Gson.
 */
package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class WinHandicapStaticsModel {
    @SerializedName("jump_url") val jumpUrl: String? = null
    @SerializedName("home") val home: TeamWinHandicapStaticsModel? = null
    @SerializedName("away") val away: TeamWinHandicapStaticsModel? = null
}
