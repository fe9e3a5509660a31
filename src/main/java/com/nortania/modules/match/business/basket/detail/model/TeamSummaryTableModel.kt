/*
 * Holds a team's standings summary as Gson reads it: position, matches played, wins, losses and
 * win percentage. Most are split into total, home and away, but position has no away figure, and
 * every value is kept as a string.
 */
package com.nortania.modules.match.business.basket.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TeamSummaryTableModel(
    @SerializedName("position_total")
    var positionTotal: String? = null,

    @SerializedName("position_home")
    var positionHome: String? = null,

    @SerializedName("matches_total")
    var matchesTotal: String? = null,

    @SerializedName("matches_home")
    var matchesHome: String? = null,

    @SerializedName("matches_away")
    var matchesGuest: String? = null,

    @SerializedName("win_total")
    var winTotal: String? = null,

    @SerializedName("win_home")
    var winHome: String? = null,

    @SerializedName("win_away")
    var winAway: String? = null,

    @SerializedName("loss_total")
    var lossTotal: String? = null,

    @SerializedName("loss_home")
    var lossHome: String? = null,

    @SerializedName("loss_away")
    var lossAway: String? = null,

    @SerializedName("win_pct_total")
    var winPctTotal: String? = null,

    @SerializedName("win_pct_home")
    var winPctHome: String? = null,

    @SerializedName("win_pct_away")
    var winPctAway: String? = null
)
