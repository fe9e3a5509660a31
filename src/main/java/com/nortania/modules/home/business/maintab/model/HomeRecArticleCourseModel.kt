/*
 * Holds one top-content card: its id, cover image, main title with a colour string, subtitle,
 * detail URL and a type string, as parsed by Gson from JSON.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class HomeRecArticleCourseModel{
    @SerializedName("id")
    val id: String? = null

    @SerializedName("cover_img")
    val coverImg: String? = null

    @SerializedName("main_title")
    val mainTitle: String? = null

    @SerializedName("main_title_color")
    val mainTitleColor: String? = null

    @SerializedName("sub_title")
    val subTitle: String? = null

    @SerializedName("detail_url")
    val detailUrl: String? = null

    @SerializedName("type")
    val type: String? = null
}
