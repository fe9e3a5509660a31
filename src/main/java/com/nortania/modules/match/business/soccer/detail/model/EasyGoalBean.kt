/*
 * Gson model for one easy-goal entry with its minute, status and flag.
 */
package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class EasyGoalBean {

    @SerializedName("easy_goal")
    var easyGoal: String? = null

    @SerializedName("minute")
    var minute: Int = 0 // 分钟数

    @SerializedName("status")
    var status: String? = null

    @SerializedName("status_code")
    var statusCode: String? = null

    /**
     * Only the exact string "1" counts; null or any other value reads as false.
     */
    val isEasyGoal: Boolean
        get() = "1" == easyGoal

}
