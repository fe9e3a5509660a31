/*
 * Gson-mapped holder for a video's play_auth value, title, cover and id; @Keep preserves the field
 * names Gson reads reflectively.
 */
package com.nortania.modules.home.business.video.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class ViewAuthModel {

    @SerializedName("cover_url")
    var coverUrl: String? = null

    @SerializedName("play_auth")
    var playAuth: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("video_id")
    var videoId: String? = null
}
