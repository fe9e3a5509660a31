/*
 * Gson model of the pay info for locked content. It carries the price, button, style, length and
 * pay id, all read as strings.
 */
package com.nortania.modules.businesscommon.article.detailnative.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class ArticleVipInfoModel {

    @SerializedName("unlock_price")
    val unlockPrice: String? = null

    @SerializedName("lock_btn")
    val lockBtn: String? = null

    @SerializedName("lock_style")
    val lockStyle: String? = null

    @SerializedName("lock_length")
    val lockLength: String? = null

    @SerializedName("pay_pid")
    val payPid: String? = null
}
