/*
 * Holds a user's profile parsed from JSON, each property bound to a key by @SerializedName and
 * starting as null. Nested UserLevelInfo objects carry rank and level details. Two methods choose
 * a display description from user_desc, then custom_desc, then a fallback; they differ only in
 * that fallback.
 */
package com.nortania.modules.mine.business.login.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel

/**
 * Kept from code shrinking so reflection-based parsing still finds these properties by name; open
 * so it can be subclassed.
 */
@Keep
open class UserBaseInfoModel(
    @SerializedName("avatar")
    var avatar: CommonImageModel? = null,
    @SerializedName("nick_name")
    var nickName: String? = null,
    @SerializedName("fake_name")
    var fakeName: String? = null,
    @SerializedName("bound_phone")
    var boundPhone: Boolean? = null,
    @SerializedName("bound_wechat")
    var boundWechat: Boolean? = null,
    @SerializedName("join_days")
    var joinDays: Int? = null,
    @SerializedName("level")
    var level: Int? = null,
    @SerializedName("score")
    var score: Float? = null,
    @SerializedName("role")
    var role: Int? = null,
    @SerializedName("role_name")
    var roleName: String? = null,
    @SerializedName("gender")
    var gender: Int? = null,
    @SerializedName("is_active")
    var isActive: String? = null,
    @SerializedName("uid")
    var uid: String? = null,
    @SerializedName("user_desc")
    var user_desc: String? = null,

    @SerializedName("custom_desc")
    var custom_desc: String? = null,

    @SerializedName("bottom_icon")
    val bottomIcon: String? = null,
    @SerializedName("right_icon")
    val rightIcon: String? = null,

    @SerializedName("usable_balance")
    val usable_balance: String? = null,

    @SerializedName("vip")
    var vip: Int? = null,
    @SerializedName("is_apply_merchant")
    val is_apply_merchant: String? = null,

    @SerializedName("qr_code")
    val qr_code: String? = null,

    @SerializedName("is_qr_pass")
    val is_qr_pass: String? = null,

    @SerializedName("qr_reason")
    val qr_reason: String? = null,

    @SerializedName("merchant_qr_code")
    val merchant_qr_code: String? = null,
    @SerializedName("following_num")
    val following_num: String? = null,
    @SerializedName("follower_num")
    val follower_num: String? = null,
    @SerializedName("merchant_jump_url")
    val merchant_jump_url: String? = null,


    @SerializedName("merchant_rank")
    val merchant_rank: UserLevelInfo? = null,
    @SerializedName("user_level")
    val user_level:UserLevelInfo? = null,
    @SerializedName("post_publish_url")
    val post_publish_url: String? = null





) {

    fun getOtherUserDesc(): String?{
        // Empty counts like null here, so an empty user_desc falls through to custom_desc.
        return if (user_desc.isNullOrEmpty()){
            // Both empty gives "", so the result is never null despite the nullable return type.
            if(custom_desc.isNullOrEmpty()) ""
            else custom_desc
        }else{
            user_desc
        }
    }

    fun getUserDesc(): String?{
        // Same order as getOtherUserDesc, e.g. user_desc null and custom_desc "hi" gives "hi".
        return if (user_desc.isNullOrEmpty()){
            // With neither description set, a fixed placeholder signature is returned instead of
            // an empty string.
            if(custom_desc.isNullOrEmpty()) "签名是一种态度，我想更酷一点~"
            else custom_desc
        }else{
            user_desc
        }
    }

}
