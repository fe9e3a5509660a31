package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 *Description 足球 > 球员评分排行榜
 */
@Keep
class SoccerPlayerRatingInfoResp{

    /**
     * 球员评分排行榜
     */
    @SerializedName("static_list")
    val staticList: List<SoccerPlayerStaticInfo>? = null

    /**
     * 球员信息
     */
    @SerializedName("player_info")
    val playerInfo: SoccerPlayerInfo? = null

}
