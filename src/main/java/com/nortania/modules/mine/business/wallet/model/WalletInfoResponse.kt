/*
 * Gson model for the wallet summary: total recharge, usable balance, total reward, owner uid and
 * activation flag, all as strings.
 */
package com.nortania.modules.mine.business.wallet.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class WalletInfoResponse {

    //总充值
    @SerializedName("recharge_total_amount")
    val rechargeTotalAmount: String? = null

    //可用余额
    @SerializedName("usable_balance")
    val usableBalance: String? = null

    //uid
    @SerializedName("uid")
    val uid: String? = null

    //总奖励
    @SerializedName("reward_total_amount")
    val rewardTotalAmount: String? = null

    //是否激活钱包
    @SerializedName("is_active")
    val isActive: String? = null
}
