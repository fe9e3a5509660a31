/*
 * Holds the title and content text of a hot match report, read by Gson from JSON.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class HomeHotMatchReportInfo {


    @SerializedName("title")
    val title: String? = null

    @SerializedName("content")
    val content: String? = null
}
