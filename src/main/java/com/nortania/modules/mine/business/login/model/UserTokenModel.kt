/*
 * Holds the token response that Gson maps from JSON, and turns it into one "type token" string
 * plus a first-login flag.
 */
package com.nortania.modules.mine.business.login.model

import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserTokenModel(
    @SerializedName("uid") var uid: Int? =null,
    @SerializedName("access_token") var accessToken: String? =null,
    @SerializedName("token_type") var tokenType: String? =null,
    @SerializedName("expires_in") var expiresIn: Int? =null,
    @SerializedName("is_first_login") private val isFirstLogin: Int? =null,
    @SerializedName("nick_name") val nickName: String? =null,
    @SerializedName("sign") val sign: String? =null,


) {
    fun genTokenStr():String? {
        // If either part is null or empty, the result is null; for example, tokenType "Bearer" and
        // accessToken "abc" give "Bearer abc".
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(tokenType)) return null
        return "$tokenType $accessToken".trim()
    }

    /**
     * Only an exact 1 counts; null or 0 give false.
     */
    fun isFirst()= isFirstLogin == 1
}
