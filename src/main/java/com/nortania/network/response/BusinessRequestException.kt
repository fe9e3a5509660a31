/*
 * Carries the business code and msg of a failed envelope. @SerializedName maps these fields for
 * Gson, and @Keep preserves the class.
 */
package com.nortania.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class BusinessRequestException(@SerializedName("code") var code: Int? = null, @SerializedName("msg") var msg: String? = null) : Exception() {
    companion object {

        const val ERROR_CODE_TOKEN_INVALID = 5401
        const val ERROR_CODE_V_COIN_LESS = 5500

    }
}
