package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Description 赛前 > 赛事 > 角球
 */
@Keep
class TeamCornerBall{

    /**
     * 主队角球均值-主队进攻-主客
     */
    @SerializedName("home_avg")
    val home_avg: String? = null

    /**
     * 客队角球均值-客队进攻-主客
     */
    @SerializedName("away_avg")
    val away_avg: String? = null

    /**
     * 总的角球均值-主客
     */
    @SerializedName("total_avg")
    val total_avg: String? = null

    /**
     * 主队角球均值-主队进攻
     */
    @SerializedName("home_own_avg")
    val home_own_avg: String? = null

    /**
     * 客队角球均值-客队进攻
     */
    @SerializedName("away_own_avg")
    val away_own_avg: String? = null

    /**
     * 总的角球均值-主队进攻
     */
    @SerializedName("total_own_avg")
    val total_own_avg: String? = null

    /**
     * 主队角球均值-客队防守
     */
    @SerializedName("home_rival_avg")
    val home_rival_avg: String? = null

    /**
     * 客队角球均值-主队防守
     */
    @SerializedName("away_rival_avg")
    val away_rival_avg: String? = null

    /**
     * 总的角球均值-客队防守
     */
    @SerializedName("total_rival_avg")
    val total_rival_avg: String? = null
}
