/*
 * Serializable Gson base for user data that holds the uid and an avatar image, and CommonUserModel
 * extends it.
 */
package com.nortania.modules.businesscommon.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
open class BaserUserModel : Serializable {
    @SerializedName("uid")
    var id: String? = null

    @SerializedName("avatar")
    var avatar: CommonImageModel? = null
}
