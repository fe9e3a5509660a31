/*
 * Holds one VIP dialog entry, a display text plus a jump link, both filled only by Gson.
 */
package com.nortania.modules.train.marketing.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class ArticleVipDialogModel {

    @SerializedName("text")
    var text: String ?= null
        private set

    @SerializedName("jump_url")
    var jumpUrl: String ?= null
        private set
}
