/*
 * Holds a titled list of ArticleAuthorModel, the class HomeRecommendListModel maps to the
 * "recommend_follow" style; both fields are mutable and null when absent.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.article.model.ArticleAuthorModel

@Keep
class HomeRecUserListModel {

    @SerializedName("list")
    var list : List<ArticleAuthorModel>? = null

    @SerializedName("title")
    var title : String? = null
}
