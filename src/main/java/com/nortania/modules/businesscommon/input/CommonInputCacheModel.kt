/*
 * Serializable carrier in both directions: `launch` passes it as "param_model", and
 * `finishWithComment` returns it as "result_comment" with `toSend` and `tempContent` set.
 */
package com.nortania.modules.businesscommon.input

import com.nortania.modules.businesscommon.article.comments.model.ArticleCommentModel

import java.io.Serializable

/**
 * 通用的评论输入框 REQUEST model
 */
class CommonInputCacheModel : Serializable {
    var toSend = false
    var tempContent: String? = null
    var hint: String? = null

    var articleId: String? = null

    var firstCommentId: String? = null

    var secondCommentId: String? = null

    var secondCommentModel:ArticleCommentModel? = null
}
