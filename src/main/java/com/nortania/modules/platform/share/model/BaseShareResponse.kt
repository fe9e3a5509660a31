/*
 * Gson model for share content: title, summary text, image list, thumbnail, link and preview
 * image. articleId has no SerializedName, so Gson maps it by its own field name.
 */
package com.nortania.modules.platform.share.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel

@Keep
class BaseShareResponse {
    /**
     * 文章id
     */
    var articleId: String? = null

    /**
     * 分享标题
     */
    @SerializedName("title")
    var title: String? = null

    /**
     * 分享摘要
     */
    @SerializedName("text")
    var text: String? = null

    /**
     * 分享图标
     */
    @SerializedName("img_arr")
    var imgArr: List<CommonImageModel>? = null
    /**
     * Thumbnail read from thumb_url, kept separate from the img_arr image list.
     */
    @SerializedName("thumb_url")
    var thumbUrl: CommonImageModel? = null

    /**
     * 分享链接
     */
    @SerializedName("url")
    var url: String? = null

    /**
     * 分享预览图
     */
    @SerializedName("share_preview")
    var sharePreview: String? = null
}
