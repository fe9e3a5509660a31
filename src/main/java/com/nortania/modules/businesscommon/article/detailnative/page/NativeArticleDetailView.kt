/*
 * Callbacks through which a presenter pushes article detail, like, collect, follow and comment
 * results to the screen. The free-read query and reduce results arrive as codes through
 * showLoadError and showCommentError.
 */
package com.nortania.modules.businesscommon.article.detailnative.page

import androidx.fragment.app.Fragment
import com.nortania.core.construct.mvp.BaseMvpContract

import com.nortania.modules.businesscommon.article.comments.model.ArticleCommentModel
import com.nortania.modules.businesscommon.article.detailnative.model.ArticleDetailResp
import com.nortania.modules.businesscommon.article.detailnative.vhs.ArticleAuthorPresenter

/**
 * 原生文章详情View
 */
interface NativeArticleDetailView : BaseMvpContract.IMvpView {

    /**
     * needShowAnim defaults to false, so a caller must pass true to request the animation.
     */
    fun onLikeStateChanged(likeState: Boolean, likeNum: Int, needShowAnim: Boolean = false)

    /**
     * Follows the same default as onLikeStateChanged, carrying the new state and count together.
     */
    fun onCollectStateChanged(collectState: Boolean, collectNum: Int, needShowAnim: Boolean = false)

    fun onLoadResult(loadState: Boolean, errorText: String?)

    fun onFollowStateChanged(followState: Int?)

    /**
     * 显示文章详情
     */
    fun renderArticleDetail(authItem: ArticleAuthorPresenter?, articleInfo: ArticleDetailResp?)

    /**
     * 显示错误信息 (result of the usable-num query: 6201 offers a free read, 6202 an upgrade)
     */
    fun showLoadError(errorCode: Int?, toast: String?)

    fun onCommentsRefreshed(success: Boolean, commentsList: List<Any>?, isEnd: Boolean)

    fun onCommentsLoaded(success: Boolean, commentsList: List<Any>?, isEnd: Boolean)

    /**
     * 显示评论错误 (result of the reduce-num call: 0 or 6203 reloads the article)
     */
    fun showCommentError(errorCode: Int?, toast: String?)

    fun showCommentMenu(item: ArticleCommentModel?)

    /**
     * Nullable, so callers must handle a view that returns no fragment.
     */
    fun getFragment(): Fragment?

    fun renderArticleList(articleList: List<Any>?, title: String? = null)
}
