/*
 * The article statistics block of the page response; counts and income amounts are kept as the
 * strings the server sends.
 */
package com.nortania.modules.mine.business.vmanager.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ArticleInfo {
    var follower_num: String? = null

    @SerializedName("month_income")
    var monthIncome: String? = null

    @SerializedName("read_num")
    var readNum: String? = null

    @SerializedName("recent_7_count")
    var recent7Count: String? = null

    @SerializedName("total_count")
    var totalCount: String? = null

    @SerializedName("total_income")
    var totalIncome: String? = null

    @SerializedName("total_reward_income")
    var totalRewardIncome: String? = null

    var uid: String? = null
}
