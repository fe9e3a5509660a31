/*
 * Gson model of a payment order, with trade number, amount, state, description, subject and expire
 * time all read as strings.
 */
package com.nortania.modules.businesscommon.article.detailnative.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class PayOrderResponse {


    @SerializedName("trade_no")
    val trade_no: String? = null

    @SerializedName("amount")
    val amount: String? = null

    @SerializedName("state")
    val state: String? = null

    @SerializedName("description")
    val description: String? = null

    @SerializedName("subject")
    val subject: String? = null

    @SerializedName("expire_time")
    val expire_time: String? = null

}
