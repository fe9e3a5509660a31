/*
 * Holds one article card for the video topic list: its id, cover, author nickname and avatar, and
 * article link. All fields are mutable, nullable and filled by Gson.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel

@Keep
class HomeRecStarItemModel {
    @SerializedName("article_id")
    var articleId: String? = null

    @SerializedName("cover_url")
    var coverUrl: String? = null

    @SerializedName("nick_name")
    var nickName: String? = null

    /**
     * A nested object parsed through CommonImageModel's own mapping.
     */
    @SerializedName("avatar")
    var avatar: CommonImageModel? = null

    @SerializedName("article_url")
    var articleUrl: String? = null

}
