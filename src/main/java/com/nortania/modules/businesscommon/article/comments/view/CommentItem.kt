package com.nortania.modules.businesscommon.article.comments.view

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.businesscommon.article.comments.model.ArticleCommentModel

/**
 * Presenter for one comment row, drawn by ArticleInnerCommentMoreVh; listener and replyCount start
 * null.
 */
@RenderedViewHolder(ArticleInnerCommentMoreVh::class)
class CommentItem(model: ArticleCommentModel) : BasePresenter<ArticleCommentModel>(model) {
    var listener: InnerCommentActionListener? = null
    var replyCount: Int? = null
}
