/*
 * Gson model of article detail that extends HomeArticleLiaoModel with can_view, free and full
 * content, two tip strings and a word count.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.article.detailnative.model.ContentStringDeserializer

@Keep
class VArticleDetailBaseInfo : HomeArticleLiaoModel() {
    @SerializedName("can_view")
    val canView: Int? = null
    /**
     * Both content fields are parsed through ContentStringDeserializer instead of Gson's default
     * string reading.
     */
    @JsonAdapter(ContentStringDeserializer::class)
    @SerializedName("free_content")
    val freeContent: String? = null
    @SerializedName("content")
    @JsonAdapter(ContentStringDeserializer::class)
    var content: String? = null

    @SerializedName("gc_tips")
    val gcTips: String? = null

    @SerializedName("friendly_tips")
    val friendlyTips: String? = null
    /**
     * content and content_words_num are var, so callers may replace them after parsing, while the
     * other fields stay read-only.
     */
    @SerializedName("content_words_num")
    var content_words_num: Int? = null

}
