/*
 * Holds one information article as Gson parses it: ids, title, nested author, creation time, VIP
 * flag, content images, and read and like counts. Field names keep the snake_case JSON keys, and
 * every field is a nullable val defaulting to null.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel

@Keep
class InformationArticleModel {
    @SerializedName("article_url")
    val article_url: String? = null

    @SerializedName("article_id")
    val article_id: String? = null

    @SerializedName("title")
    val title: String? = null

    @SerializedName("author")
    val author: UserBaseInfoModel? = null

    @SerializedName("uid")
    val uid: String? = null

    /**
     * Typed as Long while read_num and like_num stay strings, so a non-numeric create_time makes
     * parsing fail.
     */
    @SerializedName("create_time")
    val create_time: Long? = null

    @SerializedName("is_vip")
    val is_vip: String? = null

    /**
     * Null when the key is absent and empty when the server sends an empty array, so callers must
     * handle both cases.
     */
    @SerializedName("content_img")
    val content_img: List<CommonImageModel>? = null

    @SerializedName("read_num")
    val read_num: String? = null

    @SerializedName("like_num")
    val like_num: String? = null
}
