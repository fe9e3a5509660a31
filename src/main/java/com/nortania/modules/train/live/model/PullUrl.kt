/*
 * Gson model carrying the single pull_url string for a live stream.
 */
package com.nortania.modules.train.live.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PullUrl {
    @SerializedName("pull_url")
    val pullUrl: String? = null
}
