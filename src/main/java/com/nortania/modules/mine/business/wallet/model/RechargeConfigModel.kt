/*
 * Gson model for one recharge option. getRechargeNumber combines the amount paid and the bonus
 * amount into a single total.
 */
package com.nortania.modules.mine.business.wallet.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class RechargeConfigModel {
    @SerializedName("reward_amount")
    val rewardAmount: String? = null

    @SerializedName("id")
    val id: String? = null

    @SerializedName("money")
    val money: String? = null

    @SerializedName("recharge_amount")
    val rechargeAmount: String? = null

    //充值金额 + 奖励金额
    fun getRechargeNumber(): Int {
        // toIntOrNull gives null for a missing, decimal or non-numeric value, and such a part
        // counts as 0. For example, "100" and "20" give 120, "100" and "abc" give 100, and both
        // missing give 0. The sum is not checked for overflow.
        val rechargeNum = rechargeAmount?.toIntOrNull()
        val rewardNum = rewardAmount?.toIntOrNull()
        if (rechargeNum == null && rewardNum == null) {
            return 0
        }

        var number = 0
        if (rechargeNum != null) {
            number += rechargeNum
        }

        if (rewardNum != null) {
            number += rewardNum
        }

        return number
    }
}
