/*
 * Fetches an article's collect, like and follow state plus paged comments, keeps them in fields
 * and pushes each result to the attached ArticleDetailPageView. attachView must come before
 * loadData, because every callback goes through the nullable view and results are otherwise
 * dropped; onDestroy clears the view to the same effect. loadData starts two independent flows.
 * One is a single background task that runs the three state requests one after another. The other
 * is an asynchronous comment page request whose page counter advances only on success.
 */
package com.nortania.modules.businesscommon.article.detail

import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businesscommon.article.detail.vhs.ArticleItemPresenter
import com.nortania.modules.businesscommon.article.model.ArticleCollectNumRequest
import com.nortania.modules.businesscommon.article.model.ArticleCommentListRequest
import com.nortania.modules.businesscommon.article.model.ArticleCommentsModel
import com.nortania.modules.businesscommon.article.model.ArticleCommonStateResp
import com.nortania.modules.businesscommon.article.model.ArticleFollowStateRequest
import com.nortania.modules.businesscommon.article.model.ArticleLikeNumRequest
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.Collections

class ArticleDetailPresenterImpl(articleId: String?) : ArticleDetailPresenter {
    private val articleId: String? = articleId
    private var view: ArticleDetailPageView? = null
    private var followStatus: Int? = null
    /**
     * Taken from the follow-state response the first time it is non-blank, and not overwritten
     * after that.
     */
    private var authorId: String? = null
    private var likeState: Boolean = false
    private var likeNum: Int = 0
    private var collectState: Boolean = false
    private var collectNum: Int = 0
    private var firstPageCommentsLoaded: Boolean = false

    /**
     * page is the last comment page that loaded successfully. hasMore turns false after an empty
     * page or a failed first page.
     */
    private var page: Int = 1
    private var hasMore: Boolean = true

    // MVP 模式，连接 Activity，用于刷新数据
    override fun attachView(pageView: ArticleDetailPageView) {
        view = pageView
    }

    override fun loadData() {
        loadCollectAndLikeState()
        loadComments(true)
    }

    private fun loadCollectAndLikeState() {
        // A null articleId is sent as an empty string in all three requests.
        val collectNumRequest = ArticleCollectNumRequest(articleId ?: "")
        val likeNumRequest = ArticleLikeNumRequest(articleId ?: "")
        val followStateRequest = ArticleFollowStateRequest(articleId ?: "")

        Observable
            .just("")
            .map(Function<String, Triple<ArticleCommonStateResp?, ArticleCommonStateResp?, ArticleCommonStateResp?>> { _ ->
                val collectMutable = HttpClient.getInstance().execute(collectNumRequest, ArticleCommonStateResp::class.java)
                val likeMutable = HttpClient.getInstance().execute(likeNumRequest, ArticleCommonStateResp::class.java)
                val followMutable = HttpClient.getInstance().execute(followStateRequest, ArticleCommonStateResp::class.java)

                // A null result from execute leaves that slot of the Triple null, which the
                // success branch turns into false, 0 or a null follow status.
                val collectResp = collectMutable?.get()
                val likeResp = likeMutable?.get()
                val followResp = followMutable?.get()

                return@Function Triple(collectResp, likeResp, followResp)
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                collectState = it?.first?.isSelectState ?: false
                collectNum = it?.first?.num ?: 0
                view?.onCollectStateChange(collectState, collectNum)

                likeState = it?.second?.isSelectState ?: false
                likeNum = it?.second?.num ?: 0
                view?.onLikeStateChange(likeState, likeNum)

                // The status is passed on without range checks; the activity maps null or
                // out-of-range values to -1.
                followStatus = it?.third?.status
                if (authorId.isNullOrBlank()) {
                    authorId = it?.third?.authodId
                }
                view?.updateFollowState(followStatus)
            }, {
                // On failure the view gets unselected states, zero counts and a null follow
                // status.
                collectState = false
                collectNum = 0
                view?.onCollectStateChange(collectState, collectNum)

                likeState = false
                likeNum = 0
                view?.onLikeStateChange(likeState, likeNum)

                followStatus = null
                if (authorId.isNullOrBlank()) {
                    authorId = null
                }
                view?.updateFollowState(followStatus)
            })
    }

    // 首页请求第 1 页，否则请求下一页；页码在成功后才更新
    fun loadComments(isFirstPage: Boolean) {
        // Example: after page 3 has loaded, a non-first request asks for page 4. If it fails, page
        // stays 3, so the next attempt asks for page 4 again.
        val newPage = if (isFirstPage) 1 else page + 1
        HttpClient.getInstance().send(ArticleCommentListRequest(articleId, newPage), object : BusinessCallback<List<ArticleCommentsModel>>() {
            override fun onFinish2() {
                super.onFinish2()
                // Only the first finish calls onLoadFinished, and it always passes true whatever
                // the request outcome. That call lets the activity drop its loading overlay.
                if (!firstPageCommentsLoaded) {
                    view?.onLoadFinished(true, null)
                    firstPageCommentsLoaded = true
                }
            }

            override fun onSuccess(model: List<ArticleCommentsModel>?) {
                val allComments = ArrayList<Any>().apply {
                    // Each comment is wrapped in an ArticleItemPresenter row.
                    model?.forEach { add(ArticleItemPresenter(it)) }
                }
                page = newPage
                // hasMore is computed before the placeholder is added, so an empty first page
                // reports false along with a single empty-view row.
                hasMore = allComments.isNotEmpty()
                if (isFirstPage) {
                    if (allComments.isEmpty()) {
                        allComments.add(EmptyViewFactory.createEmpty(false, "快来发表评论吧～", true))
                    }
                    view?.onFirstPageCommentsLoaded(true, allComments, hasMore)
                } else {
                    view?.onMoreCommentsLoaded(true, allComments, hasMore)
                }
            }

            override fun onError(exception: Exception?, requestException: BusinessRequestException?) {
                if (isFirstPage) {
                    // A failed first page still shows the comment placeholder and stops further
                    // paging. A failed later page leaves hasMore unchanged and passes a null list.
                    hasMore = false
                    val allComments: List<Any> = Collections.singletonList(EmptyViewFactory.createEmpty(false, "快来发表评论吧～", true))
                    view?.onFirstPageCommentsLoaded(false, allComments, hasMore)
                } else {
                    view?.onMoreCommentsLoaded(false, null, hasMore)
                }
            }
        })
    }

    override fun onDestroy() {
        // Dropping the view turns any response that arrives later into a no-op.
        view = null
    }
}
