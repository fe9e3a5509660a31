/*
 * Summary block decoded by Gson from the feat_info key of MyPlanResp. Counts such as maxRedNum and
 * articleCount are held as strings rather than numbers, and each defaults to null.
 */
package com.nortania.modules.plan.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class MyPlanSubscribe {

    @SerializedName("recent_hit_desc")
    val recentHitDesc: String? = null


    @SerializedName("red_or_black_desc")
    val redOrBlackDesc: String? = null

    @SerializedName("red_or_black")
    val redOrBlack: String? = null

    @SerializedName("max_red_num")
    val maxRedNum: String? = null


    @SerializedName("max_black_num")
    val maxBlackNum: String? = null


    @SerializedName("article_count")
    val articleCount: String? = null
}
