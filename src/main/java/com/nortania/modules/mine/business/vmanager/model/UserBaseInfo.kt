/*
 * The user profile block of the page response; every field is nullable and mapped from an explicit
 * JSON key.
 */
package com.nortania.modules.mine.business.vmanager.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel

@Keep
class UserBaseInfo {

    /**
     * avatar is a nested CommonImageModel and not a URL string, so the JSON must carry an object
     * under this key for Gson to parse it.
     */
    @SerializedName("avatar")
    var avatar: CommonImageModel? = null

    @SerializedName("follower_num")
    var follower_num: String? = null

    @SerializedName("nick_name")
    var nickName: String? = null

    @SerializedName("role_name")
    var roleName: String? = null

    @SerializedName("uid")
    var uid: String? = null

    @SerializedName("user_desc")
    var userDesc: String? = null
}
