/*
 * Presenter for one top-level comment row, drawn by ArticleCommentItemVh, that holds display flags
 * and keeps the comment's like state current. While bound to the self-refresh adapter it is
 * registered with ArticleCommentLikeManager under its article and comment ids. Like changes arrive
 * through onAction, which updates the model and redraws only this row.
 */
package com.nortania.modules.businesscommon.article.comments.view

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.businesscommon.article.action.ArticleCommentLikeManager
import com.nortania.modules.businesscommon.article.action.ShareResultCallback
import com.nortania.modules.businesscommon.article.comments.model.ArticleCommentModel

@RenderedViewHolder(ArticleCommentItemVh::class)
open class ArticleCommentPresenter(article: ArticleCommentModel?) :
    BaseSelfRefreshPresenter<ArticleCommentModel>(article), ShareResultCallback {

    //评论是否被选中
    var isHighlighted = false
    //是否全文显示回复
    var isShowAllReplies = false
    var isShowInnerTag = false
    var moreText : CharSequence? = null
    //子评论
    var innerComments : List<Any>? = null
    var isShowDivider = true
    var isShowLikedNum = false
    var isLoadingMore = false

    var actionListener : CommentActionListener? = null

    fun setSelectable(selectable : Boolean) {

    }

    /**
     * Ignores events with a null id or for another article or comment. A match stores the like
     * flag and the count as text: liked=true and likeNum=12 give likeStatus "1" and likeNum "12",
     * then the row redraws.
     */
    override fun onAction(articleId : String?, commentId : String?, liked : Boolean, likeNum: Int) {
        if(articleId == null || commentId == null) {
            return
        }
        if (articleId != itemData?.articleId) {
            return
        }
        if(commentId == itemData?.commentId) {
            itemData?.likeStatus = (if (liked) 1 else 0).toString()
            itemData?.likeNum = likeNum.toString()
            refreshSelf()
        }
    }

    override fun bindToSelfRefreshAdapter() {
        super.bindToSelfRefreshAdapter()
        ArticleCommentLikeManager.instance.addListener(itemData?.articleId, itemData?.commentId, this)
    }

    override fun unbindToSelfRefreshAdapter() {
        super.unbindToSelfRefreshAdapter()
        // Uses the same ids and instance as the registration in bindToSelfRefreshAdapter, so the
        // two calls must stay paired.
        ArticleCommentLikeManager.instance.removeListener(itemData?.articleId, itemData?.commentId, this)
    }
}
