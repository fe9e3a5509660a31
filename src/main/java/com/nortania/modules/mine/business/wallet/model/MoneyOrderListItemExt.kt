/*
 * Gson model for the optional ext block of a wallet-record entry, holding a jump URL and related
 * ids.
 */
package com.nortania.modules.mine.business.wallet.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class MoneyOrderListItemExt {
    @SerializedName("jump_url")
    val jumpUrl: String? = null

    @SerializedName("rel_id")
    val relId: String? = null

    @SerializedName("rel_uid")
    val relUid: String? = null
}
