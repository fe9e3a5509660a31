/*
 * Gson model for one team's standing row, with position, games, wins, losses and win percentage
 * each split into total, home and away columns. Every value is a nullable string, so numbers need
 * parsing and a missing key stays null; @Keep keeps the class and fields through shrinking so Gson
 * can fill them.
 */
package com.nortania.modules.match.business.basket.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class BasketScoreRankItemModel {

    /**
     * JSON keys match the property names as they stand.
     */
    @SerializedName("area")
    val area: String? = null

    @SerializedName("loss_away")
    val loss_away: String? = null

    @SerializedName("loss_home")
    val loss_home: String? = null

    @SerializedName("loss_total")
    val loss_total: String? = null

    @SerializedName("matches_away")
    val matches_away: String? = null

    @SerializedName("matches_home")
    val matches_home: String? = null

    @SerializedName("matches_total")
    val matches_total: String? = null

    @SerializedName("position_away")
    val position_away: String? = null

    @SerializedName("position_home")
    val position_home: String? = null

    @SerializedName("position_total")
    val position_total: String? = null

    @SerializedName("win_away")
    val win_away: String? = null

    @SerializedName("win_home")
    val win_home: String? = null

    @SerializedName("win_pct_away")
    val win_pct_away: String? = null

    @SerializedName("win_pct_home")
    val win_pct_home: String? = null

    @SerializedName("win_pct_total")
    val win_pct_total: String? = null

    @SerializedName("win_total")
    val win_total: String? = null

}
