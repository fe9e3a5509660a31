package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 *Description 足球 > 球员黄牌排行榜 > 球员信息
 */
@Keep
class SoccerPlayerInfo{

    /**
     * 球员id
     */
    @SerializedName("player_id")
    val playerId: String? = null

    /**
     * 球员名称
     */
    @SerializedName("player_name")
    val playerName: String? = null

    /**
     * 位置
     */
    @SerializedName("position")
    val position: String? = null

    /**
     * 位置名称
     */
    @SerializedName("position_name")
    val positionName: String? = null

    /**
     * 球员点评
     */
    @SerializedName("rating")
    val rating: Float? = null

    /**
     * 球队id
     */
    @SerializedName("team_id")
    val teamId: String? = null

    /**
     * 球队名称
     */
    @SerializedName("team_name")
    val teamName: String? = null

    /**
     * 球员头像
     */
    @SerializedName("player_pic_url")
    val playerPicUrl: String? = null

    /**
     * 球员上场数据
     */
    @SerializedName("event_list")
    val eventList: List<EventSpecialModel>? = null

    /**
     * 衣服号码
     */
    @SerializedName("shirt_number")
    val shirtNumber: String? = null

    /**
     * 是否替补（替补年龄是0）
     */
    @SerializedName("substitute")
    val substitute: String? = null

}
