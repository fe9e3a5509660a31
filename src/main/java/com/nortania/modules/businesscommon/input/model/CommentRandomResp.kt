/*
 * Gson model for the random comment reply, holding only its content text.
 */
package com.nortania.modules.businesscommon.input.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class CommentRandomResp {
    @SerializedName(value = "content")
    var content: String? = null
}
