/*
 * Gson model for one publishable mode: a name and its play_type, both read-only and null until
 * Gson fills them.
 */
package com.nortania.modules.plan.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class PlanPublishableMode {
    @SerializedName("name")
    val name: String? = null

    @SerializedName("play_type")
    val playType: Int? = null
}
