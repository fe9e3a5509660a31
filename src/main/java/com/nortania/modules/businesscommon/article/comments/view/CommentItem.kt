package com.nortania.modules.businesscommon.article.comments.view

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.businesscommon.article.comments.model.ArticleCommentModel

/**
 * Presenter for one comment row, drawn by ArticleInnerCommentMoreVh; commentRef and index start
 * null.
 */
@RenderedViewHolder(ArticleInnerCommentMoreVh::class)
class CommentItem(model: ArticleCommentModel) : BasePresenter<ArticleCommentModel>(model) {
    var commentRef: InnerCommentActionListener? = null
    var index: Int? = null
}
