/*
 * Holds a VIP dialog with a title, the VIP flag and its list of entries, all filled by Gson.
 */
package com.nortania.modules.train.marketing.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class VipDialogModel {

    /**
     * Nullable Boolean, so a missing is_vip stays null rather than false.
     */
    @SerializedName("is_vip")
    var isVip: Boolean ?= null
        private set

    @SerializedName("title")
    var title: String ?= null
        private set

    @SerializedName("list")
    var list: List<ArticleVipDialogModel>? = null
        private set

}
