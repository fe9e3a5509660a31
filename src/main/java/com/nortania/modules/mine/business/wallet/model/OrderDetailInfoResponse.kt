/*
 * Gson model for the details of a single order: amount, state, trade number, subject, description
 * and expiry.
 */
package com.nortania.modules.mine.business.wallet.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class OrderDetailInfoResponse {

    /**
     * The expiry is kept as the raw server string, with no format applied here.
     */
    @SerializedName("expire_time")
    val expireTime: String? = null

    @SerializedName("amount")
    val amount: String? = null

    @SerializedName("state")
    val state: String? = null

    @SerializedName("trade_no")
    val tradeNo: String? = null

    @SerializedName("subject")
    val subject: String? = null

    @SerializedName("description")
    val description: String? = null
}
