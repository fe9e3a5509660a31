/*
 * A Gson-decoded record of one plan period. Rates, day counts and times arrive as strings and are
 * kept unparsed, so callers must handle null or non-numeric text.
 */
package com.nortania.modules.plan.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class MyPlanItem {
    @SerializedName("period_desc")
    val period_desc: String? = null

    @SerializedName("return_rate")
    val return_rate: String? = null

    @SerializedName("article_days")
    val article_days: String? = null

    @SerializedName("start_time")
    val start_time: String? = null

    @SerializedName("end_time")
    val end_time: String? = null

    @SerializedName("hit_rate")
    val hit_rate: String? = null

}
