/*
 * Gson model of a tag: its text and an integer style, both nullable.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class VTag {
    @SerializedName("text")
    val text: String? = null

    @SerializedName("style")
    val style: Int? = null
}
