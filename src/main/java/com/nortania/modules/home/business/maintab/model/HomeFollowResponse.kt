/*
 * Carries a followed user's base info, a jump URL and a list of HomeFollowTag items, read by Gson;
 * the property names match the JSON keys exactly.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel

@Keep
class HomeFollowResponse {
    @SerializedName("user_info")
    val user_info: UserBaseInfoModel? = null

    @SerializedName("jump_url")
    val jump_url: String? = null

    @SerializedName("feat_info")
    val feat_info: List<HomeFollowTag>? = null
}
