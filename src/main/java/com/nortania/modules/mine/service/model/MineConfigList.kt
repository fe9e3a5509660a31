/*
 * Gson-mapped record for one entry of the personal-center config list: display name, mark, image,
 * jump target and several flags. The login and red-dot flags arrive as strings, not booleans.
 */
package com.nortania.modules.mine.service.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel

/**
 * 个人中心项目数据
 */
@Keep
class MineConfigList {

    /**
     * 名字
     */
    @SerializedName("name")
    var name: String? = null

    /**
     * 标识
     */
    @SerializedName("mark")
    var mark: String? = null

    /**
     * 图片地址
     */
    @SerializedName("img_url")
    var img_url: CommonImageModel? = null

    /**
     * 跳转地址
     */
    @SerializedName("jump_url")
    var jump_url: String? = null

    /**
     * 是否需要登录
     */
    @SerializedName("is_login")
    var is_login: String? = null

    /**
     * 未读数量
     */
    @SerializedName("unread_num")
    var unreadNum: Int? = null
        /**
         * The private setter leaves outside code read-only access. Gson fills the field by
         * reflection.
         */
        private set

    /**
     * 是否显示小红点
     */
    @SerializedName("is_red_dot")
    var is_red_dot: String? = null

    /**
     * 是否强制显示小红点
     */
    @SerializedName("is_force_red_dot")
    var is_force_red_dot: String? = null

    /**
     * 是否是vip用户
     */
    @SerializedName("is_vip")
    var isVip: String? = null
        private set
}
