/*
 * Gson model with a VIP flag and a list of article VIP dialog entries, filled only by
 * deserialization.
 */
package com.nortania.modules.train.exercise.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class VipDialogModel {

    @SerializedName("is_vip")
    var isVip: Boolean? = null
        private set

    @SerializedName("list")
    var list: List<ArticleVipDialogModel?>? = null
        private set
}
