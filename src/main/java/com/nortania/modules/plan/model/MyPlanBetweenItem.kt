/*
 * A plain data row filled by Gson from JSON. Every field is a nullable String, so any key missing
 * from the JSON leaves its field null.
 */
package com.nortania.modules.plan.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from stripping the fields that Gson reads by reflection.
 */
@Keep
class MyPlanBetweenItem {
    @SerializedName("date")
    val date: String? = null

    @SerializedName("hit_status")
    val hit_status: String? = null

    @SerializedName("match_desc")
    val match_desc: String? = null

    @SerializedName("return_rate")
    val return_rate: String? = null

    @SerializedName("return_rate_desc")
    val return_rate_desc: String? = null

    @SerializedName("hit_desc")
    val hit_desc: String? = null


}
