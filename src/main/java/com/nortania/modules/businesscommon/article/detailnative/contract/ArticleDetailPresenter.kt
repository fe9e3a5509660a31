/*
 * Builds the native article detail screen and keeps it in sync with the server. It loads the
 * article, either the camp variant alone or the regular article together with ads and reward data,
 * on an IO thread. It turns the article's nested JSON content into an ordered list of item
 * presenters and hands the list to the attached NativeArticleDetailView on the main thread. Like
 * and collect toggles return the new state at once for the caller to show, store it only when the
 * request succeeds, and ask the view to roll back on failure. Comments load page by page, and
 * results that arrive before attachView or after onDestroy are dropped or go nowhere, because
 * every callback reads the nullable view.
 */
package com.nortania.modules.businesscommon.article.detailnative.contract

import android.os.Build
import android.text.Html
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.nortania.core.device.DpiUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.resources.ColorUtils
import com.nortania.modules.businessbase.vhs.TitleItemPresenter
import com.nortania.modules.businesscommon.ads.AdActionListener
import com.nortania.modules.businesscommon.ads.AdBindListener
import com.nortania.modules.businesscommon.ads.BannerListRequest
import com.nortania.modules.businesscommon.ads.UpdateAdPresenter
import com.nortania.modules.businesscommon.ads.CommonAdPresenter
import com.nortania.modules.businesscommon.ads.CommonAdsItemModel
import com.nortania.modules.businesscommon.ads.CommonAdsManager
import com.nortania.modules.businesscommon.ads.CommonAdsResp
import com.nortania.modules.businesscommon.article.comments.ArticleCommentDetailActivity
import com.nortania.modules.businesscommon.article.comments.model.ArticleCommentModel
import com.nortania.modules.businesscommon.article.comments.model.ArticleCommentsListResp
import com.nortania.modules.businesscommon.article.comments.model.CommentListConverter
import com.nortania.modules.businesscommon.article.comments.model.FirstFloorCommentRequest
import com.nortania.modules.businesscommon.article.comments.view.ArticleCommentPresenter
import com.nortania.modules.businesscommon.article.comments.view.CommentItem
import com.nortania.modules.businesscommon.article.comments.view.InnerCommentActionListener
import com.nortania.modules.businesscommon.article.comments.view.InnerCommentPresenter
import com.nortania.modules.businesscommon.article.detailnative.contentvhs.ArticleImgPresenter
import com.nortania.modules.businesscommon.article.detailnative.contentvhs.ArticleTextPartPresenter
import com.nortania.modules.businesscommon.article.detailnative.contentvhs.ArticleVideoPartPresenter
import com.nortania.modules.businesscommon.article.detailnative.model.ArticleDetailRequest
import com.nortania.modules.businesscommon.article.detailnative.model.ArticleDetailResp
import com.nortania.modules.businesscommon.article.detailnative.model.ArticleReduceNumRequest
import com.nortania.modules.businesscommon.article.detailnative.model.ArticleRewardConfigResponse
import com.nortania.modules.businesscommon.article.detailnative.model.ArticleRewardListResponse
import com.nortania.modules.businesscommon.article.detailnative.model.ArticleUsableNumRequest
import com.nortania.modules.businesscommon.article.detailnative.model.CampArticleInfoRequest
import com.nortania.modules.businesscommon.article.detailnative.model.RewardConfigRequest
import com.nortania.modules.businesscommon.article.detailnative.model.RewardStaticRequest
import com.nortania.modules.businesscommon.article.detailnative.page.NativeArticleDetailPresenter
import com.nortania.modules.businesscommon.article.detailnative.page.NativeArticleDetailView
import com.nortania.modules.businesscommon.article.detailnative.vhs.ArticleAuthorPresenter
import com.nortania.modules.businesscommon.article.detailnative.vhs.ArticleBottomInfoPresenter
import com.nortania.modules.businesscommon.article.detailnative.vhs.ArticleRelevantUserPresenter
import com.nortania.modules.businesscommon.article.detailnative.vhs.ArticleTitlePresenter
import com.nortania.modules.businesscommon.article.model.ArticleCollectNumRequest
import com.nortania.modules.businesscommon.article.model.ArticleCommonStateResp
import com.nortania.modules.businesscommon.article.model.ArticleFollowStateRequest
import com.nortania.modules.businesscommon.article.model.ArticleLikeNumRequest
import com.nortania.modules.businesscommon.article.model.UserArticleThumbRequest
import com.nortania.modules.businesscommon.article.model.ArticleMatchInfo
import com.nortania.modules.businesscommon.article.model.CancelArticleThumbRequest
import com.nortania.modules.businesscommon.article.model.UserCancelCollectArticleRequest
import com.nortania.modules.businesscommon.article.model.UserCollectArticleRequest
import com.nortania.modules.businesscommon.model.CommonImageModel
import com.nortania.modules.businesscommon.model.CommonUserModel
import com.nortania.modules.businesscommon.model.Tuple4
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BaseResponse
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.yanzhenjie.nohttp.rest.RestResponse
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.analytics.EventTracker

/**
 * Constructor callbacks are kept as properties, but none of the shown methods invokes them; mode
 * "camp" selects the camp loading path, and any non-empty mode hides the bottom info item.
 */
class ArticleDetailPresenter(
    private val articleId: String?,
    private val mode: String?,
    private val onRefresh: () -> Unit,
    private val onCommentsUpdated: () -> Unit,
    private val onPageSelected: (Int) -> Unit
) : NativeArticleDetailPresenter {

    /**
     * Set by attachView and cleared by onDestroy; each asynchronous result checks it or calls
     * through it null-safely, so late results have no effect.
     */
    private var view: NativeArticleDetailView? = null
    /**
     * Filled from the second element of buildItems after each detail load and read by getAuthor.
     */
    private var pageData: ArticleAuthorPresenter? = null
    /**
     * Committed like state, written by applyStates and by a successful toggleLike; the optimistic
     * value returned by toggleLike is not stored here until the server confirms.
     */
    private var liked = false
    private var likeCount = 0
    /**
     * Committed collect state, following the same rules as liked and likeCount but for
     * toggleCollect.
     */
    private var collected = false
    private var collectCount = 0
    /**
     * The video presenter last created by parseVideo, so pauseVideo and resumeVideo act on it;
     * with several video blocks only the last one parsed is kept.
     */
    private var videoVh: ArticleVideoPartPresenter? = null
    /**
     * Last comment page that loaded successfully; it starts at 1, so the first loadMoreComments
     * asks for page 2 and page 1 is expected to come from refreshComments.
     */
    private var commentPage = 1
    /**
     * True until a page comes back empty or a refresh fails; passed to the view with each comment
     * result.
     */
    private var hasMoreComments = true
    /**
     * Single listener instances shared by every comment list conversion, so all comment rows route
     * clicks back into this presenter.
     */
    private val commentItemListener = CommentItemListener()
    private val commentActionListener = CommentActionListener()

    override fun attachView(view: NativeArticleDetailView) {
        this.view = view
    }

    override fun loadMoreComments() {
        loadComments(false)
    }

    /**
     * Returns null when the login screen was launched instead; otherwise returns the optimistic
     * (collected, count) pair for the caller to display right away while the request runs.
     */
    override fun toggleCollect(): Pair<Boolean, Int>? {
        if (UserLoginManager.instance.launchLoginIfNeeded()) return null
        val oldCollected = collected
        val oldCount = collectCount
        val nextCollected = !oldCollected
        // The count never drops below zero: from (false, 0) the next state is (true, 1), and from
        // (true, 0) it is (false, 0) rather than -1.
        val nextCount = if (nextCollected) oldCount + 1 else (oldCount - 1).coerceAtLeast(0)
        val id = articleId ?: ""
        val request = if (nextCollected) {
            UserCollectArticleRequest(id)
        } else {
            UserCancelCollectArticleRequest(id)
        }
        // Tagging with this presenter ties the request to the same object that onDestroy passes to
        // HttpClient.cancel.
        request.setTag(this)
        HttpClient.getInstance().send(request, object : BusinessCallback<Any>() {
            override fun onSuccess(data: Any?) {
                // The state is committed only after the server accepts it, so on error the fields
                // still hold the old values that the view is told to restore.
                collected = nextCollected
                collectCount = nextCount
            }

            override fun onError(e1: Exception?, e2: BusinessRequestException?) {
                // Restore the state shown before the optimistic update
                view?.onCollectStateChanged(oldCollected, oldCount, true)
                ArenaToast.toast("收藏失败")
            }
        })
        // The returned pair is not written to the fields here; it reflects what the UI should show
        // until the callback confirms or rolls back.
        return Pair(nextCollected, nextCount)
    }

    /**
     * Mirrors toggleCollect for likes: null when login was launched, otherwise the optimistic
     * (liked, count) pair, committed on success and rolled back through the view on error.
     */
    override fun toggleLike(): Pair<Boolean, Int>? {
        if (UserLoginManager.instance.launchLoginIfNeeded()) return null
        val oldLiked = liked
        val oldCount = likeCount
        val nextLiked = !oldLiked
        // Same floor as for collects: unliking with a count of 0 yields 0, not -1.
        val nextCount = if (nextLiked) oldCount + 1 else (oldCount - 1).coerceAtLeast(0)
        val id = articleId ?: ""
        val request = if (nextLiked) {
            UserArticleThumbRequest(id)
        } else {
            CancelArticleThumbRequest(id)
        }
        request.setTag(this)
        HttpClient.getInstance().send(request, object : BusinessCallback<Any>() {
            override fun onSuccess(data: Any?) {
                liked = nextLiked
                likeCount = nextCount
            }

            override fun onError(e1: Exception?, e2: BusinessRequestException?) {
                // Restore the state shown before the optimistic update
                view?.onLikeStateChanged(oldLiked, oldCount, true)
                ArenaToast.toast("点赞失败")
            }
        })
        return Pair(nextLiked, nextCount)
    }

    /**
     * Runs the reduce request on an IO thread and reports the outcome to the view on the main
     * thread; errors thrown inside the chain go to an empty handler and are ignored.
     */
    override fun reduceNum() {
        val request = ArticleReduceNumRequest(articleId)
        request.setTag(this)
        // The just("") value is only a trigger so that the blocking execute call inside map runs
        // on the subscribeOn scheduler; the result is wrapped in ValueHolder because an RxJava 2
        // map must not return null.
        Observable.just("").map { it ->
            val resp = HttpClient.getInstance().execute(request, BaseResponse::class.java)
            ValueHolder<RestResponse<BaseResponse>?>(resp)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ holder ->
                if (view != null) {
                    // The view gets (0, "") only when the status is non-null and its code is 0.
                    val status = holder.value?.getResult()
                    if (status != null && status.code == 0) {
                        view?.showCommentError(0, "")
                    } else {
                        // On any other outcome the code and message come from the response's
                        // BusinessRequestException, and both are null when the response is null or
                        // carries a different exception type.
                        val exception = holder.value?.getException() as? BusinessRequestException
                        view?.showCommentError(exception?.code, exception?.msg)
                    }
                }
            }, {
            })
    }

    /**
     * Reports to the view through showLoadError on every emitted result, passing the
     * BusinessRequestException's code and message, which are both null when the response holds no
     * such exception.
     */
    override fun queryUsableNum() {
        val request = ArticleUsableNumRequest(articleId)
        request.setTag(this)
        Observable.just("").map { it ->
            val resp = HttpClient.getInstance().execute(request, BaseResponse::class.java)
            ValueHolder<RestResponse<BaseResponse>?>(resp)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ holder ->
                if (view != null) {
                    val exception = holder.value?.getException() as? BusinessRequestException
                    view?.showLoadError(exception?.code, exception?.msg)
                }
            }, { throwable ->
                if (view != null) {
                    // A thrown error gives the view (null, null), the same arguments as a response
                    // with no business exception.
                    view?.showLoadError(null, null)
                }
            })
    }

    override fun pauseVideo() {
        videoVh?.notifyPausedState()
    }

    /**
     * Camp articles load only their detail, with no ads, reward data or like and collect states;
     * every other mode loads detail, ads and rewards together and the states in parallel.
     */
    override fun loadData() {
        if (mode == "camp") {
            loadCampDetail()
        } else {
            loadDetailAndAds()
            loadStates()
        }
    }
    /**
     * Loads the camp detail on an IO thread and renders it on the main thread with no ads or
     * reward data, so buildItems adds neither a bottom ad nor, since mode is "camp", the bottom
     * info item.
     */
    private fun loadCampDetail() {
        Observable.just("").map { it ->
            val resp = HttpClient.getInstance().execute(CampArticleInfoRequest(articleId), ArticleDetailResp::class.java)
            // Any unsuccessful or missing response becomes a null detail, which makes buildItems
            // return null and sends the load down the failure branch below.
            val response = if (resp != null && resp.isSucceed()) resp.get() else null
            ValueHolder<ArticleDetailResp?>(response)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ d ->
                if (view != null) {
                    val pair = buildItems(d.value, null, null, null)
                    pageData = pair?.second
                    val first = pair?.first
                    // buildItems always puts the title item first when the detail is non-null, so
                    // this check fails only when the detail is null.
                    if (first != null && !first.isEmpty()) {
                        view?.renderArticleList(pair.first)
                        view?.renderArticleDetail(pageData, d.value)
                        view?.onLoadResult(true, null)
                    } else {
                        view?.renderArticleList(null)
                        view?.onLoadResult(false, null)
                    }
                }
            }, {
                // Thrown errors are reported the same way as a missing detail: an empty list and a
                // failed load result.
                if (view != null) {
                    view?.renderArticleList(null)
                    view?.onLoadResult(false, null)
                }
            })
    }
    override fun refreshComments() {
        loadComments(true)
    }

    /**
     * Clears the video presenter, cancels the requests tagged with this presenter, then drops the
     * view so pending Rx results find it null.
     */
    override fun onDestroy() {
        videoVh = null
        HttpClient.getInstance().cancel(this)
        view = null
    }

    override fun getAuthor(): CommonUserModel? {
        return pageData?.itemData
    }

    override fun refreshStates() {
        loadStates()
    }

    override fun resumeVideo() {
        videoVh?.notifyPlayingState()
    }

    /**
     * Runs the four loaders together and renders only once all of them have emitted; the rendering
     * rules match loadCampDetail.
     */
    private fun loadDetailAndAds() {
        // zip waits for one value from each source; each loader turns a failed or missing response
        // into ValueHolder(null), so a failed ads or reward request still lets the article render,
        // and only an exception thrown inside a loader reaches the error handler and fails the
        // whole page.
        Observable.zip(loadDetail(), loadAds(), loadRewardConfig(), loadRewardList(), DetailCombiner)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ r ->
                if (view != null) {
                    val items = buildItems(r.first, r.second, r.third, r.fourth)
                    pageData = items?.second
                    val first = items?.first
                    if (first != null && !first.isEmpty()) {
                        view?.renderArticleList(items.first)
                        view?.renderArticleDetail(pageData, r.first)
                        view?.onLoadResult(true, null)
                    } else {
                        view?.renderArticleList(null)
                        view?.onLoadResult(false, null)
                    }
                }
            }, {
                if (view != null) {
                    view?.renderArticleList(null)
                    view?.onLoadResult(false, null)
                }
            })
    }

    /**
     * Blocking detail fetch wrapped for the zip in loadDetailAndAds; an unsuccessful response
     * becomes a null value instead of an error.
     */
    private fun loadDetail(): Observable<ValueHolder<ArticleDetailResp?>> {
        val disposable = Observable.just("").map { it ->
            val resp = HttpClient.getInstance().execute(ArticleDetailRequest(articleId), ArticleDetailResp::class.java)
            val response = if (resp != null && resp.isSucceed()) resp.get() else null
            ValueHolder<ArticleDetailResp?>(response)
        }.subscribeOn(Schedulers.io())
        return disposable
    }

    /**
     * Fetches the ad list through AdsLoader; a failed request yields ValueHolder(null), which
     * buildItems treats as no bottom ad.
     */
    private fun loadAds(): Observable<ValueHolder<List<CommonAdsResp>?>> {
        val disposable = Observable.just("").map(AdsLoader)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        return disposable
    }

    /**
     * Fetches the reward configuration with the fixed argument "1"; a failed response is wrapped
     * as null so the zip still completes.
     */
    private fun loadRewardConfig(): Observable<ValueHolder<ArticleRewardConfigResponse?>> {
        val disposable = Observable.just("").map { it ->
            val resp = HttpClient.getInstance().execute(RewardConfigRequest(articleId, "1"), ArticleRewardConfigResponse::class.java)
            val response = if (resp != null && resp.isSucceed()) resp.get() else null
            ValueHolder<ArticleRewardConfigResponse?>(response)
        }.subscribeOn(Schedulers.io())
        return disposable
    }

    /**
     * Fetches reward entries for page 1 with type "1"; failures become null in the same way.
     */
    private fun loadRewardList(): Observable<ValueHolder<ArticleRewardListResponse?>> {
        val disposable = Observable.just("").map { it ->
            val resp = HttpClient.getInstance().execute(RewardStaticRequest(articleId, 1, "1"), ArticleRewardListResponse::class.java)
            val response = if (resp != null && resp.isSucceed()) resp.get() else null
            ValueHolder<ArticleRewardListResponse?>(response)
        }.subscribeOn(Schedulers.io())
        return disposable
    }

    /**
     * Fetches the collect, like and follow states in one background step and applies them on the
     * main thread; an error resets like and collect to not selected with a count of 0.
     */
    private fun loadStates() {
        val followRequest = ArticleFollowStateRequest(articleId ?: "")
        val collectRequest = ArticleCollectNumRequest(articleId ?: "")
        val likeRequest = ArticleLikeNumRequest(articleId ?: "")
        Flowable.just("").map(StatesLoader(collectRequest, likeRequest, followRequest))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t ->
                applyStates(true, t?.first, t?.second, t?.third)
            }, {
                applyStates(false, null, null, null)
            })
    }

    /**
     * Overwrites the committed like and collect state from the server and pushes both to the view;
     * a null response maps to (false, 0), so a failed load shows both as not selected.
     */
    private fun applyStates(success: Boolean, collect: ArticleCommonStateResp?, like: ArticleCommonStateResp?, follow: ArticleCommonStateResp?) {
        collected = collect?.isSelectState ?: false
        collectCount = collect?.num ?: 0
        view?.onCollectStateChanged(collected, collectCount)
        liked = like?.isSelectState ?: false
        likeCount = like?.num ?: 0
        view?.onLikeStateChanged(liked, likeCount)
    }

    /**
     * Loads one page of first-floor comments and converts it into list items on an IO thread.
     */
    private fun loadComments(isRefresh: Boolean) {
        // A refresh always requests page 1; loading more asks for the page after the last
        // successful one, so with commentPage 3 it requests 4.
        val page = if (isRefresh) 1 else commentPage + 1
        val itemListener = commentItemListener
        val actionListener = commentActionListener
        val request = FirstFloorCommentRequest(articleId, page)
        val loader = CommentsLoader(request, itemListener, actionListener)
        Observable.just("").map(loader)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ d ->
                val items = d.value ?: emptyList<Any>()
                // commentPage advances only on success, so a failed load-more retries the same
                // page next time.
                commentPage = page
                // An empty page ends paging; a failed request is converted into ValueHolder(null)
                // inside CommentsLoader and arrives here as an empty list, which also sets this
                // false.
                hasMoreComments = items.isNotEmpty()
                if (isRefresh) {
                    view?.onCommentsRefreshed(true, items, hasMoreComments)
                } else {
                    view?.onCommentsLoaded(true, items, hasMoreComments)
                }
            }, {
                // A failed refresh stops further paging and clears the list, while a failed
                // load-more keeps hasMoreComments unchanged and passes null items.
                if (isRefresh) {
                    hasMoreComments = false
                    view?.onCommentsRefreshed(false, emptyList(), hasMoreComments)
                } else {
                    view?.onCommentsLoaded(false, null, hasMoreComments)
                }
            })
    }

    /**
     * Does nothing when there is no view, fragment or activity, which covers calls after onDestroy
     * and while the fragment is detached.
     */
    private fun openCommentDetail(comment: ArticleCommentModel?, focusInput: Boolean) {
        val fragment = view?.getFragment() ?: return
        val activity = fragment.activity ?: return
        ArticleCommentDetailActivity.launch(activity, articleId, comment?.commentId, comment, focusInput)
    }

    private fun updateCommentItem(comment: ArticleCommentModel?) {
        view?.showCommentMenu(comment)
    }

    /**
     * Builds the ordered item list: the title, an optional top banner, the content blocks
     * (preceded by a heading for predict articles), the first bottom ad if not yet seen, related
     * users under a heading, and the bottom info item when mode is null or empty.
     */
    fun buildItems(
        detail: ArticleDetailResp?,
        ads: List<CommonAdsResp>?,
        reward: ArticleRewardConfigResponse?,
        rewardList: ArticleRewardListResponse?
    ): Pair<List<Any>, ArticleAuthorPresenter?>? {
        // A null detail yields null rather than an empty list; both callers then render an empty
        // list and report failure.
        if (detail == null) return null
        val items = ArrayList<Any>()
        items.add(ArticleTitlePresenter(detail))
        // The banner is added only when CommonAdPresenter.create returns a presenter, and its
        // listener records events under the "article_detail_top" position.
        detail.posterHeadBanner?.let { banner ->
            val bannerPresenter = CommonAdPresenter.create(banner, "article_detail_top", "345:50")
            bannerPresenter?.listener = PosterBannerAdListener(banner, detail, items)
            if (bannerPresenter != null) {
                items.add(bannerPresenter)
            }
        }

        val payInfo = detail.payInfo
        payInfo?.lockStyle
        // Group match info entries by their match id
        val last = ArrayList<Any>()
        if(!detail.matchInfo.isNullOrEmpty()){
            for(item in detail.matchInfo!!){
                if(last.isEmpty()){
                    last.add(arrayListOf(item))
                }else{
                    var hasMatch = false
                    last.forEachIndexed { index, any ->
                        val lastMatchId = (any as List<*>).getOrNull(0)
                        val curMatchId = (lastMatchId as ArticleMatchInfo?)?.baseInfo?.matchId
                        if(curMatchId == item.baseInfo?.matchId){
                            hasMatch = true
                        }
                    }
                    if(hasMatch){
                        last.forEachIndexed { index, any ->
                            val lastMatchId = (any as List<*>).getOrNull(0)
                            val curMatchId = (lastMatchId as ArticleMatchInfo?)?.baseInfo?.matchId
                            if(curMatchId == item.baseInfo?.matchId){
                                (last[index] as ArrayList<Any>).add(item)
                            }
                        }
                    }else{
                        val cur = arrayListOf<Any>()
                        cur.add(item)
                        last.add(cur)
                    }
                }
            }
        }

        // Content is added only when parsing produced at least one presenter, so the predict
        // heading never appears above empty content.
        val contentItems = parseContent(detail)
        if(contentItems != null && contentItems.isNotEmpty()) {
            if(detail.isPredictArticle){
                val title = TitleItemPresenter("推荐理由")
                title.leftMargin = DpiUtil.dp2px(16f)
                title.topMargin = DpiUtil.dp2px(15f)
                // The bottom margin reuses the left margin, so both come out as 16dp converted to
                // pixels.
                title.bottomMargin = title.leftMargin
                title.textSize = 18f
                title.textColor = ColorUtils.getColorInt(com.nortania.core.R.color.c_222222)
                title.bold = true
                items.add(title)
            }
            items.addAll(contentItems)
        }

        val avatarList = ArrayList<String?>()
        rewardList?.list?.forEach {bean ->
            avatarList.add(bean.user?.avatar?.url)
        }
        val manager = CommonAdsManager.instance
        // isUnseen is checked with the first ad's id, which is null when the list is null or empty.
        // Only the first ad is ever shown.
        if (manager.isUnseen("article_detail_bottom_update", ads?.getOrNull(0)?.id) && ads != null) {
            val firstAd = ads.getOrNull(0)
            // Only the first element is turned into an item; any later ads in the list are never
            // shown.
            if (firstAd != null) {
                val bottomAd = UpdateAdPresenter(firstAd)
                bottomAd.listener = BottomAdListener(firstAd, this, items)
                items.add(bottomAd)
            }
        }

        // The heading is added only when there is at least one related user, followed by one
        // presenter per user in list order.
        val list = detail.relevantUser
        if(list != null && list.isNotEmpty()){
            val title = TitleItemPresenter.create("相关用户")
            title.textSize = 18f
            items.add(title)
            for(t in list) {
                items.add(ArticleRelevantUserPresenter(t))
            }
        }

        // Camp mode and any other non-empty mode leave out the bottom info item.
        if(mode.isNullOrEmpty()){
            items.add(ArticleBottomInfoPresenter(detail))
        }
        return Pair(items, null)
    }

    /**
     * Turns the article content into presenters in block order, or returns null when the content
     * is null, blank or holds no blocks; a malformed JSON string throws from the JSONArray
     * constructor.
     */
    private fun parseContent(detail: ArticleDetailResp): List<Any>? {
        val contentJson = detail.content
        val blocks: ArrayList<JSONObject>?
        // The content is a JSON array of arrays of blocks; flatten it
        if (!contentJson.isNullOrBlank()) {
            blocks = ArrayList()
            // For example "[[{a},{b}],[{c}]]" flattens to the three blocks a, b, c in that order.
            val array = JSONArray(contentJson)
            var index = 0
            while (index < array.length()) {
                val inner = array.getJSONArray(index)
                var innerIndex = 0
                while (innerIndex < inner.length()) {
                    blocks.add(inner.getJSONObject(innerIndex))
                    innerIndex++
                }
                index++
            }
        } else {
            blocks = null
        }
        if (blocks == null || blocks.isEmpty()) {
            return null
        }
        val items = ArrayList<Any>()
        // A single Gson instance is shared by both passes and by parseImage.
        val gson = GsonBuilder().create()
        val images = ArrayList<CommonImageModel>()

        // This first pass must run before the second, because every ArticleImgPresenter receives
        // the complete list of images in the article. A block with no style, or an img block whose
        // data is not an object, is left out, as in the second pass.
        run {
            var index = 0
            while (index < blocks.size) {
                val data = blocks.getOrNull(index)?.optJSONObject("data")
                if (blocks.getOrNull(index)?.optString("style") == "img" && data != null) {
                    images.add(gson.fromJson(data.toString(), CommonImageModel::class.java))
                }
                index++
            }
        }

        // Second pass: blocks lacking style or data are skipped, and a style other than img, video
        // or text is ignored, so it adds no item.
        var index = 0
        while (index < blocks.size) {
            val obj = blocks[index]
            if (!obj.has("style") || !obj.has("data")) {
                index++
                continue
            }
            when (obj.getString("style")) {
                "img" -> {
                    val imgPresenter = parseImage(gson, obj, images)
                    if (imgPresenter != null) {
                        items.add(imgPresenter)
                    }
                }
                "video" -> {
                    val videoPresenter = parseVideo(obj)
                    if (videoPresenter != null) {
                        items.add(videoPresenter)
                    }
                }
                "text" -> {
                    val textPresenter = parseText(obj)
                    if (textPresenter != null) {
                        items.add(textPresenter)
                    }
                }
            }
            index++
        }
        return items
    }

    /**
     * Returns null when the block's data is not a JSON object, which matches the blocks the first
     * pass leaves out of the shared images list.
     */
    private fun parseImage(gson: Gson, obj: JSONObject, images: ArrayList<CommonImageModel>): ArticleImgPresenter? {
        return try {
            val data = gson.fromJson(obj.getJSONObject("data").toString(), CommonImageModel::class.java)
            ArticleImgPresenter(data, images)
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * Returns null when data is missing or the cleaned HTML is empty, so an empty text block adds
     * no item.
     */
    private fun parseText(obj: JSONObject): ArticleTextPartPresenter? {
        return try {
            val text = obj.getString("data")
            val html = if (text.isNullOrEmpty()) {
                ""
            } else {
                // HTML rendering collapses raw newlines, so each "\n" becomes "<br>": "a\nb"
                // renders as two lines; an exact "<b><br></b>" sequence is removed first, so a
                // block made only of it becomes empty and is dropped.
                text.replace("<b><br></b>", "", false).replace("\n", "<br>", false)
            }
            if (html.isEmpty()) return null
            // FROM_HTML_MODE_COMPACT exists only from API 24 (N); older devices use the
            // single-argument form.
            val spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(html)
            }
            ArticleTextPartPresenter(spanned)
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * Besides building the item, this stores the presenter in videoVh, so each later video block
     * replaces the one that pause and resume control.
     */
    private fun parseVideo(obj: JSONObject): ArticleVideoPartPresenter? {
        return try {
            val videoUrl = obj.getString("data")
            videoVh = ArticleVideoPartPresenter(videoUrl)
            videoVh
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * Unwraps the four ValueHolders that loadDetailAndAds zips, in the same order, into the Tuple4
     * whose first to fourth fields feed buildItems.
     */
    private object DetailCombiner : Function4<ValueHolder<ArticleDetailResp?>, ValueHolder<List<CommonAdsResp>?>, ValueHolder<ArticleRewardConfigResponse?>, ValueHolder<ArticleRewardListResponse?>, Tuple4<ArticleDetailResp?, List<CommonAdsResp>?, ArticleRewardConfigResponse?, ArticleRewardListResponse?>> {
        override fun apply(
            detail: ValueHolder<ArticleDetailResp?>,
            ads: ValueHolder<List<CommonAdsResp>?>,
            rewardConfig: ValueHolder<ArticleRewardConfigResponse?>,
            rewardList: ValueHolder<ArticleRewardListResponse?>
        ): Tuple4<ArticleDetailResp?, List<CommonAdsResp>?, ArticleRewardConfigResponse?, ArticleRewardListResponse?> {
            return Tuple4(detail.value, ads.value, rewardConfig.value, rewardList.value)
        }
    }

    /**
     * Routes row events from top-level comments back into the presenter.
     */
    inner class CommentItemListener : com.nortania.modules.businesscommon.article.comments.view.CommentActionListener() {
        override fun onCommentAction(commentPresenter: ArticleCommentPresenter?, commentCount: Int) {
            // With a count of 0 or less, the detail screen opens with input focus, so a comment
            // with no replies goes straight to typing.
            openCommentDetail(commentPresenter?.itemData, commentCount <= 0)
        }

        override fun onCommentClick(commentPresenter: ArticleCommentPresenter?) {
            openCommentDetail(commentPresenter?.itemData, false)
        }

        override fun onCommentLongClick(commentPresenter: ArticleCommentPresenter?) {
            updateCommentItem(commentPresenter?.itemData)
        }
    }

    /**
     * Routes events from nested replies; both actions use the reply's own data.
     */
    inner class CommentActionListener : InnerCommentActionListener() {
        override fun onMoreClick(innerCommentPresenter: CommentItem?) {
            openCommentDetail(innerCommentPresenter?.itemData, false)
        }

        override fun onInnerCommentLongClick(innerCommentPresenter: InnerCommentPresenter?) {
            updateCommentItem(innerCommentPresenter?.itemData)
        }
    }

    /**
     * Runs on the IO thread inside loadComments; a failed response is passed to the converter as
     * null, and null entries are removed from the result.
     */
    private class CommentsLoader(
        private val request: FirstFloorCommentRequest,
        private val itemListener: CommentItemListener,
        private val actionListener: CommentActionListener
    ) : Function<String, ValueHolder<List<Any>?>> {
        override fun apply(t: String): ValueHolder<List<Any>?> {
            val resp = HttpClient.getInstance().execute(request, ArticleCommentsListResp::class.java)
            val response = if (resp != null && resp.isSucceed()) resp.get() else null
            val converter = CommentListConverter(itemListener, actionListener)
            val list = converter.convert(response)
            return ValueHolder<List<Any>?>(list?.filterNotNull())
        }
    }

    /**
     * Executes the three state requests one after another on the calling thread and returns their
     * bodies as (collect, like, follow); a null response gives a null entry.
     */
    private class StatesLoader(
        private val collectRequest: ArticleCollectNumRequest,
        private val likeRequest: ArticleLikeNumRequest,
        private val followRequest: ArticleFollowStateRequest
    ) : Function<String, Triple<ArticleCommonStateResp?, ArticleCommonStateResp?, ArticleCommonStateResp?>> {
        override fun apply(t: String): Triple<ArticleCommonStateResp?, ArticleCommonStateResp?, ArticleCommonStateResp?> {
            val collectResp = HttpClient.getInstance().execute(collectRequest, ArticleCommonStateResp::class.java)
            val likeResp = HttpClient.getInstance().execute(likeRequest, ArticleCommonStateResp::class.java)
            val followResp = HttpClient.getInstance().execute(followRequest, ArticleCommonStateResp::class.java)
            // Unlike the other loaders, the bodies are taken without an isSucceed check.
            return Triple(
                if (collectResp != null) collectResp.get() else null,
                if (likeResp != null) likeResp.get() else null,
                if (followResp != null) followResp.get() else null
            )
        }
    }

    /**
     * Fetches the banner list with the fixed argument "5", using BannerListRequest.listType() to
     * describe the list element type; a failed or missing response becomes ValueHolder(null).
     */
    private object AdsLoader : Function<String, ValueHolder<List<CommonAdsResp>?>> {
        override fun apply(t: String): ValueHolder<List<CommonAdsResp>?> {
            val resp = HttpClient.getInstance().execute<List<CommonAdsResp>>(
                BannerListRequest("5"),
                BannerListRequest.listType()
            )
            val list = if (resp != null && resp.isSucceed()) resp.get() else null
            return ValueHolder<List<CommonAdsResp>?>(list)
        }
    }

    /**
     * Records analytics for the top banner; both callbacks send a click_article_detail event with
     * item_type "ad_up", the article id and the ad's jump URL, and differ only in module_name.
     */
    class PosterBannerAdListener(
            private val model: CommonAdsItemModel,
            private val detail: ArticleDetailResp,
            private val items: ArrayList<Any>
    ) : AdBindListener {
        override fun onShow() {
            val params = HashMap<String, String>()
            params["event_id"] = "click_article_detail"
            params["event_name"] = "文章详情页"
            params["module_name"] = "广告"
            params["item_type"] = "ad_up"
            params["article_id"] = detail.articleId ?: ""
            params["url"] = model.obitanJumpUrl() ?: ""
            params["open_type"] = "1"
            EventTracker.instance.onEvent("click_article_detail", params)
        }

        override fun onBind(banner: CommonAdPresenter?) {
            val params = HashMap<String, String>()
            params["event_id"] = "click_article_detail"
            params["event_name"] = "文章详情页"
            params["module_name"] = "广告关闭"
            params["item_type"] = "ad_up"
            params["article_id"] = detail.articleId ?: ""
            params["url"] = model.obitanJumpUrl() ?: ""
            params["open_type"] = "1"
            EventTracker.instance.onEvent("click_article_detail", params)
        }
    }

    /**
     * Records analytics for the bottom ad with item_type "ad_down"; click and close events differ
     * only in module_name.
     */
    class BottomAdListener(
            private val resp: CommonAdsResp,
            private val outer: ArticleDetailPresenter,
            private val items: ArrayList<Any>
    ) : AdActionListener {
        override fun onClick() {
            val params = HashMap<String, String>()
            params["event_id"] = "click_article_detail"
            params["event_name"] = "文章详情页"
            params["module_name"] = "广告"
            params["item_type"] = "ad_down"
            params["article_id"] = outer.articleId ?: ""
            params["url"] = resp.url ?: ""
            // The ad's type is sent as open_type, with "1" when it is null.
            params["open_type"] = resp.type ?: "1"
            EventTracker.instance.onEvent("click_article_detail", params)
        }

        override fun onClose() {
            val params = HashMap<String, String>()
            params["event_id"] = "click_article_detail"
            params["event_name"] = "文章详情页"
            params["module_name"] = "广告关闭"
            params["item_type"] = "ad_down"
            params["article_id"] = outer.articleId ?: ""
            params["url"] = resp.url ?: ""
            params["open_type"] = resp.type ?: "1"
            EventTracker.instance.onEvent("click_article_detail", params)
        }
    }
}
