/*
 * Contract between a comment-thread view and its presenter: attach a view, pick a reply target,
 * load pages, and take results back from the input screen.
 */
package com.nortania.modules.businesscommon.article.comments

import android.content.Intent
import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businesscommon.article.comments.model.ArticleCommentModel

interface CommentPresenter : BaseMvpContract.IMvpPresenter {
    fun attachView(view: CommentView)

    fun setReplyTarget(model: ArticleCommentModel?)

    fun loadComments(byClick: Boolean)

    fun onActivityResult(yes: Int, ok: Int, data: Intent?)
}
