/*
 * Immutable entry tying a camp and a day to an id, a title, status, sign-in and checked values,
 * and a jump URL, all mapped by Gson.
 */
package com.nortania.modules.train.exercise.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ContentModel(
    @SerializedName(value = "id")
    val id: String? = null,
    @SerializedName(value = "camp_id")
    val campId: String? = null,
    @SerializedName(value = "day")
    val day: String? = null,
    @SerializedName(value = "title")
    val title: String? = null,
    @SerializedName(value = "status")
    val status: String? = null,
    @SerializedName(value = "is_sign_in")
    val isSignIn: String? = null,
    @SerializedName(value = "jump_url")
    val jumpUrl: String? = null,
    @SerializedName(value = "checked")
    val checked: String? = null
)
