package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 *Description 赛前  > 赛事 > 红黄牌情况
 */
@Keep
class RedYellowModel{

    /**
     * 主队红黄牌
     */
    @SerializedName("home")
    val home: TeamRedYellowModel? = null

    /**
     * 客队红黄牌
     */
    @SerializedName("away")
    val away: TeamRedYellowModel? = null
}
