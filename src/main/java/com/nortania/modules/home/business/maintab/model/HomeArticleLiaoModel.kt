/*
 * Holds one article entry parsed by Gson from JSON, with its author, price, counts, match list and
 * tag. Every field is nullable, so a key missing from the JSON leaves it null, and onlineTime is
 * the only value computed here.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel

@Keep
open class HomeArticleLiaoModel {
    /**
     * Filled from either the "author" or the "user" key, so both payload shapes land in one
     * property.
     */
    @SerializedName(value = "author", alternate = ["user"])
    val author: LiaoAuthorModel? = null

    @SerializedName("article_id")
    val articleId: String? = null

    @SerializedName("create_time", alternate = ["online_time"])
    private val rawOnlineTime: Long? = null
    /**
     * Computed on each read as the raw value times 1000, e.g. 1600000000 gives 1600000000000; a
     * null raw value stays null.
     */
    val onlineTime get() = rawOnlineTime?.times(1000)

    @SerializedName("buy_end_time")
    val buyEndTime: String? = null

    @SerializedName("price_type")
    val priceType: String? = null

    @SerializedName("price")
    val price: Int? = null

    @SerializedName("article_url")
    val articleUrl: String? = null

    @SerializedName("visit_num")
    val visitNum: String? = null

    @SerializedName("total_num")
    val totalNum: Int? = null

    @SerializedName("right_icon")
    var right_icon: String? = null

    @SerializedName("title")
    val title: String? = null //标题

    @SerializedName("predict_status")
    val predictStatus: String? = null

    @SerializedName("hit_img")
    val hitImg: CommonImageModel? = null

    @SerializedName("read_num")
    val readNum: String? = null

    @SerializedName("play_tag")
    val playTag: VTag? = null

    @SerializedName("match_info")
    val matchInfo: List<LiaoMatchInfo>? = null //猜单信息
}
