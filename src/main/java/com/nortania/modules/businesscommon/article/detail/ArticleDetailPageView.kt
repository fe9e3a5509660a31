/*
 * Callbacks the presenter uses to push load results, comment pages and like, collect and follow
 * state into the screen. The like and collect setters default isJustSetState to false.
 */
package com.nortania.modules.businesscommon.article.detail

import com.nortania.core.construct.mvp.BaseMvpContract

interface ArticleDetailPageView : BaseMvpContract.IMvpView {
    fun onFirstPageCommentsLoaded(isSuc: Boolean, loadedComments: List<Any>?, loadedHasMore: Boolean)
    fun onMoreCommentsLoaded(isSuc: Boolean, loadedComments: List<Any>?, loadedHasMore: Boolean)
    fun onLikeStateChange(state: Boolean, likeNum: Int, isJustSetState: Boolean = false)
    fun onCollectStateChange(collectState: Boolean, collectNum: Int, isJustSetState: Boolean = false)
    fun updateFollowState(state: Int?)
    fun onLoadFinished(success: Boolean, errorMsg: String?)
}
