/*
 * Gson model holding the home and away teams' standing rows, each nullable.
 */
package com.nortania.modules.match.business.basket.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class BasketScoreRankResp {

    @SerializedName("home_table")
    val home_table: BasketScoreRankItemModel? = null

    @SerializedName("away_table")
    val away_table: BasketScoreRankItemModel? = null

}
