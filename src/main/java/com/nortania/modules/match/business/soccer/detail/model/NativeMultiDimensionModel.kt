package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Description 足球 > 赛事 > 多维实力(主客队，不含值差和排名)
 */
@Keep
class NativeMultiDimensionModel {

    //进攻力
    @SerializedName("attack")
    val attack: Float? = null

    //防守力
    @SerializedName("defense")
    val defense: Float? = null

    //当前状态
    @SerializedName("state")
    val state: Float? = null

    //身价
    @SerializedName("worth")
    val worth: Float? = null

    //进攻企图心
    @SerializedName("attack_ambition")
    val attackAmbition: Float? = null

    //球技娴熟
    @SerializedName("playing_skill")
    val playingSkill: Float? = null

    //主客
    @SerializedName("home_away")
    val home_away: Float? = null

}
