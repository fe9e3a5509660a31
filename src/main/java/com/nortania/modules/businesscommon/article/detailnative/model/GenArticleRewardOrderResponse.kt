/*
 * Gson model holding the trade number returned when a reward order is generated.
 */
package com.nortania.modules.businesscommon.article.detailnative.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class GenArticleRewardOrderResponse {

    @SerializedName("trade_no")
    val tradeNo: String? = null
}
