/*
 * Gson model for a page of reward entries plus the total count.
 */
package com.nortania.modules.businesscommon.article.detailnative.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class ArticleRewardListResponse {

    @SerializedName("list")
    val list: List<ArticleRewardListBean>? = null

    @SerializedName("total")
    val total: Int? = null
}
