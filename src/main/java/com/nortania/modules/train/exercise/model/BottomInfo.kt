/*
 * Immutable bottom entry holding a type string, a title and a jump URL, mapped by Gson; all three
 * are nullable and null when missing.
 */
package com.nortania.modules.train.exercise.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BottomInfo(
    @SerializedName(value = "type")
    val type: String? = null,
    @SerializedName(value = "title")
    val title: String? = null,
    @SerializedName(value = "jump_url")
    val jumpUrl: String? = null
)
