/*
 * Gson model of the user shown beside a comment. It maps snake_case JSON keys onto these
 * properties, and any key missing from the reply leaves its property null.
 */
package com.nortania.modules.train.course.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel

@Keep
class CommentUserInfo {
    //uid
    @SerializedName("uid")
    val uid:String? = null
    //头像
    @SerializedName("avatar_url")
    val avatar:CommonImageModel? = null
    //昵称
    @SerializedName("nick_name")
    val nickName:String? = null
    //个人描述
    @SerializedName("user_desc")
    val userDesc:String? = null
    //自定义描述标签
    @SerializedName("custom_desc")
    val customDesc:String? = null
    //vip状态
    @SerializedName("vip")
    val vip:Int? = null
    //等级图片
    @SerializedName("rank_url")
    val rank_url:String? = null
}
