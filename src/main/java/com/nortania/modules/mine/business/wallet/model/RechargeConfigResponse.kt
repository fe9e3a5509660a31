/*
 * Gson model for the recharge page: the agreement link, explanation text and the list of recharge
 * options.
 */
package com.nortania.modules.mine.business.wallet.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class RechargeConfigResponse {
    @SerializedName("agreement_url")
    val agreementUrl: String? = null

    @SerializedName("explain_text")
    val explainText: String? = null

    @SerializedName("list")
    val list: List<RechargeConfigModel>? = null
}
