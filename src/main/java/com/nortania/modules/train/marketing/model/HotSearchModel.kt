/*
 * Splits hot-search items into a video list and an article list; each stays null when its key is
 * missing.
 */
package com.nortania.modules.train.marketing.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class HotSearchModel {

    @SerializedName("video_list")
    var videoList: List<HotSearchItemModel>? = null
        private set

    @SerializedName("article_list")
    var articleList: List<HotSearchItemModel>? = null
        private set

}
