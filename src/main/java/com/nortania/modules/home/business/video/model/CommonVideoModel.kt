/*
 * Gson-mapped video entry whose identity rests on videoId alone: two instances with the same
 * videoId are equal whatever their URLs or article id.
 */
package com.nortania.modules.home.business.video.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class CommonVideoModel(
    vid: String?,
    coverUrl: String?
) {

    @SerializedName("article_id")
    var articleId: String? = null

    @SerializedName("video_id")
    var videoId: String? = vid

    @SerializedName("cover_url")
    var coverUrl: String? = coverUrl

    @SerializedName("video_url")
    var videoUrl: String? = null

    @SerializedName("article_url")
    var articleUrl: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonVideoModel) return false

        return videoId == other.videoId
    }

    /**
     * Kotlin's nullable hashCode gives 0 for a null videoId, matching equals, where two null ids
     * compare equal.
     */
    override fun hashCode(): Int = videoId.hashCode()
}
