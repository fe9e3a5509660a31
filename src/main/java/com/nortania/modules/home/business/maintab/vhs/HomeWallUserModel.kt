/*
 * Gson-mapped wall entry read by HomeWallItemVh: user info for the avatar and nickname, the wall
 * text, an article count kept as a string and parsed at bind time, and a click target.
 */
package com.nortania.modules.home.business.maintab.vhs

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel

@Keep
class HomeWallUserModel {
    /**
     * 用户基本信息
     */
    @SerializedName("user_base_info")
    val userBaseInfo: UserBaseInfoModel? = null

    /**
     * 墙描述
     */
    @SerializedName("wall_value")
    val wallValue: String? = null

    /**
     * 拥有文章数
     */
    @SerializedName("open_article_count")
    val openArticleCount: String? = null

    /**
     * 点击跳转地址
     */
    @SerializedName("jump_url")
    val jump_url: String? = null
}
