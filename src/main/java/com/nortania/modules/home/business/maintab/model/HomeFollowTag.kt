/*
 * Holds one tag shown for a followed user: a description, a play type and a recent hit rate, all
 * kept as strings.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class HomeFollowTag {


    @SerializedName("desc")
    val desc: String? = null

    @SerializedName("play_type")
    val play_type: String? = null

    @SerializedName("recent_hit_rate")
    val recent_hit_rate: String? = null
}
