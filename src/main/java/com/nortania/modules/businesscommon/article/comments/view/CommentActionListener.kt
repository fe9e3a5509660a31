/*
 * Open base for comment row callbacks in which every default throws NullPointerException, so a
 * subclass used as actionListener must override each callback its rows can trigger.
 */
package com.nortania.modules.businesscommon.article.comments.view

open class CommentActionListener {
    open fun onCommentClick(data : ArticleCommentPresenter?) {
        throw NullPointerException()
    }

    open fun onCommentLongClick(data : ArticleCommentPresenter?) {
        throw NullPointerException()
    }

    open fun onCommentAction(data : ArticleCommentPresenter?, index : Int) {
        throw NullPointerException()
    }

}
