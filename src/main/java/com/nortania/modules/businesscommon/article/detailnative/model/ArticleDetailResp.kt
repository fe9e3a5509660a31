/*
 * Extends the common article model with detail-only fields parsed by Gson. These are related
 * users, a VIP flag, the body content, two poster banners and the member pay info.
 */
package com.nortania.modules.businesscommon.article.detailnative.model

import androidx.annotation.Keep

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.ads.CommonAdsItemModel
import com.nortania.modules.businesscommon.article.model.CommonArticleModel
import com.nortania.modules.businesscommon.model.CommonUserModel

@Keep
class ArticleDetailResp : CommonArticleModel() {

    @SerializedName("relevant_user")
    var relevantUser: List<CommonUserModel>? = null

    @SerializedName("is_vip")
    var isVip: String? = null

    /**
     * Content goes through ContentStringDeserializer. A JSON object or array is kept as its raw
     * JSON text, and any other value becomes an empty string.
     */
    @JsonAdapter(ContentStringDeserializer::class)
    @SerializedName("content")
    var content: String? = null

    @SerializedName("poster_banner")
    var posterBanner: CommonAdsItemModel? = null

    @SerializedName("poster_head_banner")
    val posterHeadBanner: CommonAdsItemModel? = null

    @SerializedName("member_info")
    val payInfo: ArticleVipInfoModel? = null
}
