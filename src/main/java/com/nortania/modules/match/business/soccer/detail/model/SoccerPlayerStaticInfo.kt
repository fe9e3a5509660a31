package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 *Description 足球 > 球员数据排行榜  > 球员静态信息
 */
@Keep
class SoccerPlayerStaticInfo{

    /**
     * 数据ID 2-射门 5-传球 7-射正 9-抢断 18-阻截对方进攻 19-封堵射门
     *34-扼杀空门 4-越位 1-乌龙 6-铲球 8-传中 12-黄牌  3-吊门雷电 20-击倒 17-封堵吊门
     */
    @SerializedName("type_id")
    val typeId: Int? = null

    /**
     * 数据名称 射门、传球
     */
    @SerializedName("type_name")
    val typeName: String? = null

    /**
     * 数据点评 5.06、4.90
     */
    @SerializedName("type_value")
    val typeValue: String? = null

}
