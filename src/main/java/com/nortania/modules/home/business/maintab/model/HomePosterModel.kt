/*
 * Holds one poster's ids, texts, image and video URLs, VIP flag, download total and collect state,
 * all read by Gson from JSON. Flags such as is_vip and is_active are kept as strings, while
 * download_num_total and is_collect are integers.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class HomePosterModel{
    @SerializedName("id")
    val id: String? = null

    @SerializedName("banner_text")
    val banner_text: String? = null

    @SerializedName("title")
    val title: String? = null

    @SerializedName("conner_img")
    val conner_img: String? = null

    @SerializedName("cover_pic")
    val coverPic: String? = null

    @SerializedName("type")
    val type: String? = null

    @SerializedName("template_url")
    val templateUrl: String? = null

    @SerializedName("vip_url")
    val vip_url: String? = null


    @SerializedName("time_poster_id")
    val timePosterId: String? = null

    @SerializedName("documents")
    val documents:String? = null

    @SerializedName("source")
    val source:String? = null

    @SerializedName("is_vip")
    val isVip:String? = null

    @SerializedName("download_num_total")
    val downloadNumTotal:Int? = null

    /**
     * This is the only var here, so the collect state can be changed in place after parsing; a
     * non-numeric JSON value for it makes Gson fail.
     */
    @SerializedName("is_collect")
    var isCollect:Int? = null

    @SerializedName("origin_video_url")
    val origin_video_url:String? = null

    @SerializedName("video_template_url")
    val video_template_url:String? = null

    @SerializedName("tab_name")
    val tabName: String? = null

    @SerializedName("is_active")
    val is_active: String? = null


}
