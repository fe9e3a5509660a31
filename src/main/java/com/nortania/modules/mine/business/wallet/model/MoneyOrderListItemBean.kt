/*
 * Gson model for one wallet-record entry returned by MoneyOrderListRequest, with extra link data
 * nested in ext. Every field is nullable and typed as String, including amount and money, so any
 * numeric use needs parsing by the caller.
 */
package com.nortania.modules.mine.business.wallet.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel

@Keep
class MoneyOrderListItemBean {

    @SerializedName("trade_no")
    val tradeNo: String? = null

    @SerializedName("icon")
    val icon: CommonImageModel? = null

    @SerializedName("remark")
    val remark: String? = null

    @SerializedName("amount")
    val amount: String? = null

    @SerializedName("uid")
    val uid: String? = null

    /**
     * The raw timestamp string is kept as sent, with no date parsing here.
     */
    @SerializedName("created_at")
    val createdAt: String? = null

    @SerializedName("subtype")
    val subType: String? = null

    @SerializedName("type")
    val type: String? = null

    @SerializedName("subtype_name")
    val subTypeName: String? = null

    @SerializedName("money")
    val money: String? = null

    @SerializedName("ext")
    val ext: MoneyOrderListItemExt? = null

}
