/*
 * Collects the recommended home page sections in one Gson-parsed object: top content, columns,
 * match reports, hot posters, tools, announcements and a special block. Each list stays null, not
 * empty, when its key is absent.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class HomeRecMainModel{
    @SerializedName("top_content")
    val topContent: List<HomeRecArticleCourseModel>? = null

    @SerializedName("home_column")
    val homeColumn: List<HomeRecMenuModel>? = null

    @SerializedName("match_report")
    val matchReport: List<HomeHotMatch>? = null

    @SerializedName("poster_hot")
    val posterHot: List<HomePosterModel>? = null

    @SerializedName("common_tool")
    val commonTool: List<HomeRecToolsModel>? = null

    @SerializedName("announcement")
    val announcement: List<HomeRecNoticeModel>? = null

    @SerializedName("special")
    var special: HomeRecSpecialModel? = null
}
