/*
 * Callbacks the presenter uses on its view. showComments replaces the list on a refresh, and
 * appendComments adds a page. insertComment adds a comment sent locally. The two finished
 * callbacks report whether the load succeeded and whether more pages remain.
 */
package com.nortania.modules.businesscommon.article.comments

import androidx.fragment.app.Fragment
import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businesscommon.article.comments.model.ArticleCommentModel
import com.nortania.modules.businesscommon.article.comments.view.ArticleCommentPresenter

interface CommentView : BaseMvpContract.IMvpView {
    fun showComments(data: List<Any?>?)

    fun appendComments(data: List<Any?>?)

    fun updateComment(model: ArticleCommentModel?)

    fun insertComment(presenter: ArticleCommentPresenter)

    fun onRefreshFinished(success: Boolean, hasMore: Boolean)

    fun onLoadMoreFinished(success: Boolean, hasMore: Boolean)

    fun getFragment(): Fragment?
}
