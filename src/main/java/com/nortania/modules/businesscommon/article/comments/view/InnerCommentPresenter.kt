/*
 * Presenter for one reply row, drawn by ArticleInnerCommentItemVh. It holds the display text, an
 * expanded flag that the view holder sets and reads back across rebinds, and the listener for long
 * presses.
 */
package com.nortania.modules.businesscommon.article.comments.view

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.businesscommon.article.comments.model.ArticleCommentModel

@RenderedViewHolder(ArticleInnerCommentItemVh::class)
class InnerCommentPresenter(data: ArticleCommentModel
) : BasePresenter<ArticleCommentModel>(data) {
    var content : CharSequence? = null
    var isExpanded = false
    var listener : InnerCommentActionListener? = null
}
