/*
 * Gson's SerializedName maps the snake-case keys is_vip and jump_url onto these properties. VIP
 * status is kept as a string.
 */
package com.nortania.modules.businessbase.webkit.h5contract

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PosterIntelligenceModel {
    // 是否是 vip
    @SerializedName("is_vip")
    var isVip: String? = null

    // 跳转链接
    @SerializedName("jump_url")
    var jumpUrl: String? = null
}
