/*
 * Gson model for one wallet-record filter option, deserialized as the list type given by
 * MoneyOrderFilterRequest.getFilterType.
 */
package com.nortania.modules.mine.business.wallet.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class MoneyOrderFilterBean {

    @SerializedName("active")
    val active: Int? = null

    @SerializedName("key")
    val key: String? = null

    @SerializedName("name")
    val name: String? = null

    /**
     * Only the value 1 counts as active; null or any other number does not.
     */
    fun isActive(): Boolean {
        return active != null && active == 1
    }
}
