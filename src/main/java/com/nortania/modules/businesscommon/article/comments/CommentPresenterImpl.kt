/*
 * Drives a second-level comment thread under one article and one first-level comment. loadComments
 * fetches a page on an IO thread and hands the rows to the attached CommentView as a refresh or an
 * appended page. A click on a row stores a reply draft in inputCache and opens the input screen
 * with request code 100. onActivityResult then keeps the returned draft or sends it. Sending
 * inserts a highlighted local item into the view at once and posts the request. The result of that
 * request is shown only as a toast.
 */
package com.nortania.modules.businesscommon.article.comments

import android.app.Activity
import android.content.Intent
import com.nortania.R
import com.nortania.common.time.DateUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.modules.businesscommon.article.comments.model.ArticleCommentModel
import com.nortania.modules.businesscommon.article.comments.model.ArticleCommentUserModel
import com.nortania.modules.businesscommon.article.comments.model.ArticleCommentsListResp
import com.nortania.modules.businesscommon.article.comments.model.CommentAddRequest
import com.nortania.modules.businesscommon.article.comments.model.CommentListConverter
import com.nortania.modules.businesscommon.article.comments.model.SecondFloorCommentRequest
import com.nortania.modules.businesscommon.article.comments.view.ArticleCommentPresenter
import com.nortania.modules.businesscommon.article.comments.view.CommentActionListener
import com.nortania.modules.businesscommon.input.CommonInputCacheModel
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.client.HttpClient
import com.nortania.network.request.BaseRequest
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import io.reactivex.Observable
import io.reactivex.functions.Function

class CommentPresenterImpl(private val articleId: String?, private val firstCommentId: String?,private val parentComment: ArticleCommentModel?) :
    CommentPresenter {
    /**
     * Set from the size of the last successful page, and reset to false when a refresh fails.
     */
    private var hasMore = true
    /**
     * The last page loaded successfully. It advances only inside the success handler, so a failed
     * load-more keeps it and the next load asks for the same page again.
     */
    private var page = 1
    private var view: CommentView? = null
    private val listener = CommentItemListener()
    private val innerCommentListener: Nothing? = null
    /**
     * The draft from the input screen that was not sent yet. It is cleared after a send or when
     * the screen returns no model.
     */
    private var inputCache: CommonInputCacheModel? = null

    override fun setReplyTarget(model: ArticleCommentModel?) {
        var oldCache = inputCache
        val nickName = model?.author?.nickName
        // The draft is reused only when the new target has the same commentId as the stored one.
        // Example: a reply to comment A is started, then a reply to comment A again, and the text
        // typed the first time survives. A reply to comment B gets a fresh draft. A null model
        // matches a cached null secondCommentId, so replies to the first-level comment share one
        // draft.
        if (oldCache == null || model?.commentId != oldCache.secondCommentId) {
            oldCache = CommonInputCacheModel()
        }
        oldCache.articleId = articleId
        oldCache.firstCommentId = firstCommentId
        oldCache.secondCommentId = model?.commentId
        oldCache.secondCommentModel = model
        if (!nickName.isNullOrBlank()) {
            oldCache.hint = "回复@${nickName}"
        } else {
            oldCache.hint = null
        }
        // Request code 100 must match the check in onActivityResult. If it does not, the result is
        // dropped.
        ArticleCommentUtil.launchInputAct(view?.getFragment(), 100, oldCache)
    }

    override fun attachView(view: CommentView) {
        this.view = view
    }

    override fun onActivityResult(yes: Int, ok: Int, data: Intent?) {
        //文章评论输入
        if (yes == 100 && ok == Activity.RESULT_OK) {
            // Results from any other request code are ignored, and so is a result other than
            // RESULT_OK.
            handleInputResult(data)
        }
    }

    private fun handleInputResult(data: Intent?) {
        val model =
            data?.getSerializableExtra("result_comment") as? CommonInputCacheModel
        if (model == null) {
            // A missing or wrong-typed extra clears any stored draft.
            inputCache = null
            return
        }
        val sendNow = model.toSend
        // When toSend is false, the user left the screen without sending, and the returned model
        // becomes the new draft. When toSend is true, the comment is sent.
        if (!sendNow) {
            inputCache = model
        } else {
            //执行发送
            sendComment(model)
        }
    }

    override fun onDestroy() {
        // Clearing view makes in-flight load callbacks return early and makes later view?. calls
        // do nothing.
        view = null
    }

    override fun loadComments(byClick: Boolean) {
        // A refresh always loads page 1. A load-more asks for the page after the last successful
        // one: with page=3 it requests 4.
        var relPage = 1
        if (!byClick) {
            relPage = page + 1
        }
        val request = SecondFloorCommentRequest(articleId, firstCommentId, relPage)
        // curPage is copied into a val so that the asynchronous handler commits the page this
        // request actually asked for.
        val curPage = relPage
        val realLoader = CommentListLoader(request, listener, innerCommentListener)
        // The empty string only starts the chain. CommentListLoader ignores it and runs the
        // blocking HTTP call on the IO scheduler. The results are delivered on the main thread.
        Observable.just("")
        .map(realLoader)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe({ holder ->
            if (view == null) {
                // After onDestroy the result is dropped, and page and hasMore are left unchanged.
                return@subscribe
            }
            val itemList = holder.value?:ArrayList()
            page = curPage
            // An empty page marks the end of the list. A null value is treated as an empty list.
            hasMore = itemList.size > 0
            if (byClick) {
                view?.showComments(itemList)
                view?.onRefreshFinished(true, hasMore)
            } else {
                view?.appendComments(itemList)
                view?.onLoadMoreFinished(true, hasMore)
            }
        }, {
            if (byClick) {
                // A failed refresh reports no more pages. A failed load-more keeps the previous
                // hasMore.
                hasMore = false
                view?.onRefreshFinished(false, hasMore)
            } else {
                view?.onLoadMoreFinished(false, hasMore)
            }
        })
    }

    /**
     * The comment appears in the list before the server answers. The server's response neither
     * removes it nor updates it.
     */
    private fun sendComment(model: CommonInputCacheModel) {

        val commentItem = ArticleCommentModel()
        val userBaseService: UserLoginManager = UserLoginManager.instance
        val curUserInfo: UserBaseInfoModel? = userBaseService.baseInfo
        val author = ArticleCommentUserModel()
        author.avatar = curUserInfo?.avatar
        author.nickName = curUserInfo?.nickName
        author.role = curUserInfo?.role
        author.level = curUserInfo?.level
        // isAuthor compares the current user with the author of parentComment, not with the target
        // of the reply. It is false when there is no parent.
        val isAuthor =UserLoginManager.instance.isCurrentUser(parentComment?.author?.id)
        commentItem.isAuthor = if (isAuthor) 1 else 0
        commentItem.author = author
        commentItem.comment = model.tempContent
        commentItem.createTime = DateUtil.currentSeconds()
        // The reply target is kept on the item, and genReferCommentSpan reads it to build the
        // reference text.
        commentItem.relationModel = model.secondCommentModel
        val item = ArticleCommentPresenter(commentItem)
        item.isHighlighted = true
        item.moreText = commentItem.genReferCommentSpan()
        view?.insertComment(item)
        val request: BaseRequest = CommentAddRequest(
            articleId,
            model.tempContent,
            firstCommentId,
            model.secondCommentId
        )
        request.setTag(this)
        HttpClient.getInstance().send(request, CommentPostCallback())
        // The draft is cleared as soon as the request is sent, whatever the outcome of the
        // request.
        inputCache = null
    }

    private fun dispatchItemUpdate(item: ArticleCommentPresenter?) {
        view?.updateComment(item?.getItemData())
    }

    private inner class CommentItemListener : CommentActionListener() {
        override fun onCommentAction(item: ArticleCommentPresenter?, action: Int) {
            // Both an action and a plain click open the reply input, whatever the value of action.
            // A row without item data is ignored.
            item?.getItemData()?.let { setReplyTarget(it) }
        }

        override fun onCommentClick(item: ArticleCommentPresenter?) {
            item?.getItemData()?.let { setReplyTarget(it) }
        }

        override fun onCommentLongClick(item: ArticleCommentPresenter?) {
            // A long click passes the row's model to view.updateComment.
            dispatchItemUpdate(item)
        }
    }

    /**
     * Shows a toast for each outcome and nothing else. It does not keep a reference to the
     * presenter.
     */
    private class CommentPostCallback : BusinessCallback<Any?>() {
        override fun onSuccess(data: Any?) {
            ArenaToast.toast(R.string.comment_post_success)
        }

        override fun onError(e: Exception?, requestException: BusinessRequestException?) {
            ArenaToast.toast("发布失败")
        }
    }

    private inner class CommentListLoader(
        private val request: SecondFloorCommentRequest,
        private val listener: CommentItemListener,
        private val replyListener: Nothing?
    ) : Function<String, ValueHolder<ArrayList<Any?>>> {
        override fun apply(
            html: String
        ): ValueHolder<ArrayList<Any?>> {
            val response = HttpClient.getInstance()
                .execute(request, ArticleCommentsListResp::class.java)
            var resp: ArticleCommentsListResp? = null
            // The body is used only when the response is non-null and isSucceed() holds. Otherwise
            // the converter receives null.
            if (response != null && response.isSucceed()) {
                // response.get() is read only when the response exists and reports success.
                resp = response.get()
            }
            val converter =
                CommentListConverter(listener, replyListener)
            val result = converter.convert(resp)
            // The list is wrapped in ValueHolder, so a null result from the converter can pass
            // through the Rx chain. The subscriber then replaces null with an empty list.
            return ValueHolder(result)
        }
    }
}
