/*
 * Gson model carrying the match animation URL, null when absent.
 */
package com.nortania.modules.match.business.basket.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MatchBasketDetailAnimResp(
    @SerializedName("anime_url")
    var animUrl: String? = null
)
