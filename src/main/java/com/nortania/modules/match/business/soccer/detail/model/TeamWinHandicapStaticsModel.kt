/*
 * Holds one team's counts under two pairs of outcomes, as_win against as_loss and tl_over against
 * tl_under, each given for total, home and away.
 */
package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class TeamWinHandicapStaticsModel {
    /**
     * Integers stay null, not zero, when a key is absent, so callers must decide how to treat a
     * missing count.
     */
    @SerializedName("total_as_win") val total_as_win: Int? = null
    @SerializedName("away_as_win") val away_as_win: Int? = null
    @SerializedName("home_as_win") val home_as_win: Int? = null

    @SerializedName("total_as_loss") val total_as_loss: Int? = null
    @SerializedName("away_as_loss") val away_as_loss: Int? = null
    @SerializedName("home_as_loss") val home_as_loss: Int? = null

    @SerializedName("total_tl_over") val total_tl_over: Int? = null
    @SerializedName("away_tl_over") val away_tl_over: Int? = null
    @SerializedName("home_tl_over") val home_tl_over: Int? = null

    @SerializedName("total_tl_under") val total_tl_under: Int? = null
    @SerializedName("away_tl_under") val away_tl_under: Int? = null
    @SerializedName("home_tl_under") val home_tl_under: Int? = null
}
