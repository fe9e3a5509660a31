package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 *Description 足球 > 伤停情况 > 球员信息
 */
@Keep
class SoccerPlayerInjuryInfo{

    /**
     * 身份 教练-official、球员-player
     * 为player时 才有 进球、失球、红牌
     */
    @SerializedName("identity")
    val identity: String? = null

    /**
     * 球员名称
     */
    @SerializedName("player_name")
    val playerName: String? = null

    /**
     * 原因
     */
    @SerializedName("reason")
    val reason: String? = null

    /**
     *进球、失球、红牌数
     */
    @SerializedName("statistics")
    val statistics: String? = null

    /**
     * 位置
     */
    @SerializedName("position")
    val position: String? = null

}
