/*
 * Holds a hot match's time and report count, both kept as strings exactly as the JSON gives them.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class HomeHotMatchInfo {


    @SerializedName("match_time")
    val match_time: String? = null

    @SerializedName("report_num")
    val report_num: String? = null
}
