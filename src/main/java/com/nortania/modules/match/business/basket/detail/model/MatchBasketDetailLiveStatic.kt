/*
 * One statistic row of the live data, mapped by Gson: a type code, display names, and each team's
 * value both as a number and as preformatted text. The companion lists string type codes in the
 * same form as typeId.
 */
package com.nortania.modules.match.business.basket.detail.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 球赛详情 即时数据
 * 统计数据
 */
@Keep
class MatchBasketDetailLiveStatic {
    @SerializedName("type_id") var typeId: String? = null
    @SerializedName("name") var showName: String? = null
    @SerializedName("type_cn_name") var typeCnName: String? = null
    @SerializedName("type_en_name") var typeEnName: String? = null
    /**
     * Raw values are Float? so a missing number stays null rather than becoming zero.
     */
    @SerializedName("team1") var team1: Float? = null
    @SerializedName("team2") var team2: Float? = null
    @SerializedName("team1_format") var team1Format: String? = null
    @SerializedName("team2_format") var team2Format: String? = null


    companion object LiveStaticCompanion {
        // 总控球时间
        const val TYPE_TIME_CONTROL = "1"
        // 角球
        const val TYPE_CORNER_BALL = "2"
        // 黄牌
        const val TYPE_YELLOW = "14"
        // 红牌
        const val TYPE_RED = "15"
        const val TYPE_SHOOT_OUT = "11"
        const val TYPE_SHOOT_TOWARD = "12"
        // 总进攻
        const val TYPE_ATTACK = "17"
        // 进攻
        const val TYPE_ATTACK_DANGER = "18"
    }


}
