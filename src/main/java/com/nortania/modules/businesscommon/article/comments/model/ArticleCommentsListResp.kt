/*
 * Gson target for a page of comments, where the "list" array becomes commentList and stays null
 * when absent.
 */
package com.nortania.modules.businesscommon.article.comments.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ArticleCommentsListResp {
    @SerializedName("list")
    var commentList: List<ArticleCommentModel>? = null
}
