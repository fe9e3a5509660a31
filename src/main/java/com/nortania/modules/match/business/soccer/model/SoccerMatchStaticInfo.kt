/*
 * Gson-mapped home and away counts of red cards, yellow cards and corners for one match. Each
 * count is kept as the nullable string received, so callers must parse it themselves.
 */
package com.nortania.modules.match.business.soccer.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SoccerMatchStaticInfo {

    //红牌
    @SerializedName("home_red_score")
    val home_red_score: String? = null

    @SerializedName("away_red_score")
    val away_red_score: String? = null

    //黄牌
    @SerializedName("home_yellow_score")
    val home_yellow_score: String? = null

    @SerializedName("away_yellow_score")
    val away_yellow_score: String? = null

    //角球
    @SerializedName("home_corner_score")
    val home_corner_score: String? = null

    @SerializedName("away_corner_score")
    val away_corner_score: String? = null
}
