/*
 * Gson model holding the string list returned by the reward config call.
 */
package com.nortania.modules.businesscommon.article.detailnative.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class ArticleRewardConfigResponse {

    @SerializedName("list")
    val list: MutableList<String>? = null
}
