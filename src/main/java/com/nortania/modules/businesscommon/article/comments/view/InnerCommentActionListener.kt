/*
 * Reply row callbacks with empty defaults, so subclasses override only what they need.
 */
package com.nortania.modules.businesscommon.article.comments.view

open class InnerCommentActionListener {
    open fun onInnerCommentLongClick(data : InnerCommentPresenter?) {
    }

    open fun onMoreClick(data : CommentItem?) {
    }

}
