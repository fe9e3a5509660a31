/*
 * Drives the community home feed: each request runs blocking HTTP calls on the IO scheduler, wraps
 * each result in a ValueHolder, and hands it to the attached CommunityHomeView on the main thread.
 * loadPage zips five fetchers (ads, rank, prize notices, posts, tabs) into one Tuple5 and tracks
 * pageIndex, so a refresh shows everything and later pages append posts, while refresh reloads
 * only page 1 of posts. vote, deletePost and deleteComment are one-shot actions that report
 * through toasts. attachView must be called before results can reach the screen, and onDestroy
 * detaches the view and cancels pending work; mapItems and mapRank turn models into row presenters
 * that carry the constructor callbacks.
 */
package community.homefeed

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.modules.businesscommon.ads.BannerListRequest
import com.nortania.modules.businesscommon.ads.CommonAdsResp
import com.nortania.modules.businesscommon.model.Tuple5
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.community.model.CommunityActionRequest
import com.nortania.modules.community.model.CommunityBar
import com.nortania.modules.community.model.CommunityHomeRankResp
import com.nortania.modules.community.model.CommunityItemModel
import com.nortania.modules.community.model.CommunityVoteResp
import com.nortania.modules.community.model.DeletePostRequest
import com.nortania.modules.community.model.PostListRequest
import com.nortania.modules.community.model.PrizeNoticeRequest
import com.nortania.modules.community.model.RankRequest
import com.nortania.modules.community.model.TabListRequest
import com.nortania.modules.community.model.VoteAddRequest
import com.nortania.modules.community.page.CommunityHomeView
import com.nortania.modules.community.vh.CommunityItemPresenter
import com.nortania.modules.community.vh.CommunityRankItemPresenter
import com.nortania.modules.match.business.soccer.model.CommonTab
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BaseResponse
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R
import com.yanzhenjie.nohttp.rest.RestResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function5
import io.reactivex.schedulers.Schedulers

/**
 * 社区首页 Presenter
 *
 * 数据加载流程：
 * 1. 并行加载：广告 + 帖子列表；刷新时额外加载 排行 + Tab列表 + 奖品文案列表
 * 2. 第一页：合并全部数据展示
 * 3. 后续页：仅追加展示帖子列表
 *
 */
class CommunityHomePresenter(
    private val voteCallback: (postId: String?, uid: String?) -> Unit,
    private val commentDelCallback: (commentId: String?) -> Unit,
    private val postDelCallback: (postId: String?, bar: CommunityBar) -> Unit,
    private val shareCallback: (sharePre: String) -> Unit,
) : BaseMvpContract.IMvpPresenter {

    /**
     * Holds the ad position value that AdsFetcher passes to BannerListRequest; it is the only ad
     * position this presenter requests.
     */
    private companion object {
        private const val PAGE_AD_POSITION = "7"
    }

    /**
     * Null until attachView and again after onDestroy; every result handler reaches it through ?.
     * or let, so results that arrive while detached are dropped.
     */
    private var mvpView: CommunityHomeView? = null
    /**
     * Holds only the latest loadPage subscription so that the next loadPage can dispose it; it is
     * kept apart from disposables, which refresh and the actions share.
     */
    private var request: Disposable? = null
    /**
     * Collects the subscriptions from refresh, vote, deletePost and deleteComment; it is cleared
     * in onDestroy.
     */
    private val disposables = CompositeDisposable()

    /**
     * Page used by the last loadPage or refresh; it starts at 1, load-more increments it, and a
     * failed load-more rolls it back, so it never drops below 1.
     */
    private var pageIndex = 1

    /**
     * Builds a cold Observable: the single emitted item only triggers AdsFetcher, and the blocking
     * HTTP call runs on the IO scheduler once subscribed.
     */
    private fun loadBannerRx() = Observable
        .just("")
        .map(AdsFetcher())
        .subscribeOn(Schedulers.io())

    private class AdsFetcher() : Function<String, ValueHolder<List<CommonAdsResp>>> {
        override fun apply(t: String): ValueHolder<List<CommonAdsResp>> {
            // A null or unsuccessful response becomes an empty holder instead of an error, so a
            // missing ad list never fails the whole zip; an exception thrown by execute still
            // propagates as an error.
            val h =
                HttpClient.getInstance().execute<List<CommonAdsResp>>(BannerListRequest(PAGE_AD_POSITION), BannerListRequest.listType())
            // The ValueHolder is needed because RxJava 2 does not allow null items, so a failed
            // call is carried as a holder with a null value.
            return ValueHolder(if (h?.isSucceed() == true) h.get() as List<CommonAdsResp> else null)
        }
    }

    private fun loadCommunityListsRx(page: Int, typeId: String?) = Observable
        .just("")
        .map(ItemListFetcher(page, typeId))
        .subscribeOn(Schedulers.io())

    private class ItemListFetcher(private val page: Int, private val typeId: String?) :
        Function<String, ValueHolder<List<CommunityItemModel>>> {
        override fun apply(t: String): ValueHolder<List<CommunityItemModel>> {
            val h =
                HttpClient.getInstance()
                    .execute<List<CommunityItemModel>>(PostListRequest(page, typeId), PostListRequest.getItemListType())
            // Follows the same success-or-null rule as AdsFetcher, for the requested page and
            // type.
            return ValueHolder(if (h?.isSucceed() == true) h.get() as List<CommunityItemModel> else null)
        }
    }

    private fun loadNoticeRx(isLoadNotice: Boolean) = Observable
        .just("")
        .map(TopicListFetcher(isLoadNotice))
        .subscribeOn(Schedulers.io())

    private class TopicListFetcher(private val isLoadNotice: Boolean) :  Function<String, ValueHolder<List<String>>> {
        override fun apply(t: String): ValueHolder<List<String>> {
            // Stays null when isLoadNotice is false, so on load-more the notice slot is still
            // emitted without any request being made.
            var notice: List<String>? = null
            if (isLoadNotice) {
                val h =
                    HttpClient.getInstance().execute<List<String>>(PrizeNoticeRequest(), PrizeNoticeRequest.getStringListType())
                if (h?.isSucceed() == true) notice = h.get() as List<String>
            }

            return ValueHolder(notice)
        }

    }

    private fun loadRankingRx(isLoadRank: Boolean) = Observable
        .just("")
        .map(RankFetcher(isLoadRank))
        .subscribeOn(Schedulers.io())

    private class RankFetcher(private val isLoadRank: Boolean) :
        Function<String, ValueHolder<CommunityHomeRankResp>> {
        override fun apply(t: String): ValueHolder<CommunityHomeRankResp> {
            var rank: CommunityHomeRankResp? = null
            if (isLoadRank) {
                // Follows the same skip-when-false rule as the notice fetcher; the rank response
                // is one object rather than a list.
                val h = HttpClient.getInstance().execute(RankRequest(), CommunityHomeRankResp::class.java)
                if (h?.isSucceed() == true) {
                    rank = h.get() as CommunityHomeRankResp
                }
            }


            return ValueHolder(rank)
        }
    }

    private fun loadTabListRx(isLoadTab: Boolean) = Observable
        .just("")
        .map(TabListFetcher(isLoadTab))
        .subscribeOn(Schedulers.io())

    private class TabListFetcher(private val isLoadTab: Boolean) :
        Function<String, ValueHolder<List<CommonTab>>> {

        override fun apply(t: String): ValueHolder<List<CommonTab>> {
            var homeClubList: List<CommonTab>? = null
            if (isLoadTab) {
                // Tabs are requested only on refresh; otherwise, or on an unsuccessful response,
                // the holder carries null.
                val h = HttpClient.getInstance().execute<List<CommonTab>>(TabListRequest(), TabListRequest.TYPES.responseType())
                if (h?.isSucceed() == true) {
                    homeClubList = h.get() as List<CommonTab>
                }
            }

            return ValueHolder(homeClubList)
        }
    }


    /**
     * 绑定视图
     */
    fun attachView(view: CommunityHomeView) {
        // Only stores the reference; nothing is loaded here.
        mvpView = view
    }



    /**
     * 加载数据
     *
     * 逻辑说明：
     * - 刷新：加载全部数据（广告、榜单、奖品列表、Tab、帖子列表）
     * - 后续页：仅加载广告与帖子列表，并追加帖子列表
     *
     * @param isRefresh true=重新加载所有数据
     *
     */
    fun loadPage(isRefresh: Boolean, typeId: String?) {
        // 刷新时重置页码，否则翻页
        if (isRefresh) {
            pageIndex = 1
        } else {
            // Example: a refresh sets 1, and two load-mores then make it 2 and 3. Because
            // load-more only increments from at least 1, page equals 1 exactly when isRefresh is
            // true.
            pageIndex++
        }

        // 并行加载 广告 + 榜单 + 奖品列表 + 帖子列表 + Tab列表（榜单、奖品列表、Tab列表仅在刷新时请求）
        val page = pageIndex
        // Disposing the previous combined load first keeps an older, slower response from reaching
        // the view after a newer load has started.
        request?.dispose()
        // zip waits for one item from each of the five sources; an error in any of them skips the
        // success handler and goes to the error Consumer instead.
        request = Observable.zip(
            loadBannerRx(),
            loadRankingRx(isRefresh),
            loadNoticeRx(isRefresh),
            loadCommunityListsRx(page, typeId),
            loadTabListRx(isRefresh),
            ResultCombiner()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { t ->
                    // 第一页：展示全部数据
                    if (page == 1) {
                        // Runs only after all five sources emit. The page captured when the
                        // request was made is read here. The tuple order is ads, rank, notices,
                        // posts, tabs, but showFirstPage takes tabs before posts.
                        mvpView?.showHomeData(
                            t.first,
                            mapRank(t.second),
                            t.third,
                            t.fifth,
                            mapItems(t.fourth)
                        )
                        // 后续页加载成功
                    } else {
                        // Rank, notices and tabs are null here because their fetchers skipped the
                        // request, so only the post list is mapped and appended.
                        mvpView?.showFeed(mapItems(t.fourth))
                    }
                },
                Consumer {
                    // 失败时：第一页展示空数据，后续页回退页码
                    if (mvpView != null) {
                        if (page == 1) {
                            // A failed refresh still calls showHomeData, with nulls and empty
                            // lists, so the first page is shown empty rather than left as it was.
                            mvpView?.showHomeData(null, emptyList(), null, null, emptyList())
                        } else {
                            // Rolls back the increment so the next load-more asks for the same
                            // page again. For example, page 2 fails, pageIndex goes back to 1, and
                            // the next call requests 2 again. A refresh since then has reset it.
                            if (pageIndex == page) pageIndex--
                            mvpView?.showFeed(emptyList())
                        }
                    }
                }
            )
    }

    /**
     * 刷新：仅刷新帖子列表
     *
     * 逻辑重置页码为1，仅请求帖子列表接口，成功后更新列表
     * 失败时展示空列表
     *
     * @param typeId 帖子列表请求的类型 ID
     */
    fun refresh(typeId: String?) {
        // Resets the page so the next load-more from loadPage asks for page 2; this call does not
        // dispose request, so a loadPage already in flight still delivers its result.
        pageIndex = 1
        disposables.add(loadCommunityListsRx(pageIndex, typeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { t ->
                    val transform = mapItems(t.value)
                    // Page 1 posts go to showRecommendations, not showHomeData; a null list from
                    // an unsuccessful response is shown as an empty one.
                    mvpView?.showRecommendations(transform)
                },
                Consumer {
                    mvpView?.showRecommendations(emptyList())
                }
            ))
    }

    override fun onDestroy() {
        // Detaching first turns any handler that still runs into a no-op, since each one checks
        // mvpView.
        mvpView = null
        request?.dispose()
        // clear disposes the current subscriptions but leaves the container usable, unlike
        // dispose.
        disposables.clear()
        HttpClient.getInstance().cancel(this)
    }

    /**
     * 多数据源合并结果集
     */
    private class ResultCombiner() :
        Function5<ValueHolder<List<CommonAdsResp>>, ValueHolder<CommunityHomeRankResp>, ValueHolder<List<String>>,
                ValueHolder<List<CommunityItemModel>>, ValueHolder<List<CommonTab>>,
                Tuple5<List<CommonAdsResp>, CommunityHomeRankResp, List<String>, List<CommunityItemModel>, List<CommonTab>>> {

        override fun apply(
            t1: ValueHolder<List<CommonAdsResp>>,
            t2: ValueHolder<CommunityHomeRankResp>,
            t3: ValueHolder<List<String>>,
            t4: ValueHolder<List<CommunityItemModel>>,
            t5: ValueHolder<List<CommonTab>>,
        ): Tuple5<List<CommonAdsResp>, CommunityHomeRankResp, List<String>, List<CommunityItemModel>, List<CommonTab>> {
            // Unwraps each holder, in argument order, into a Tuple5 of ads, rank, notices, posts
            // and tabs; any value may be null, and the loadPage handlers pick the slots for the
            // view's parameters.
            return Tuple5(
                t1.value,
                t2.value, t3.value, t4.value, t5.value
            )
        }
    }

    /**
     * 投票
     */
    fun vote(postId: String?, uid: String?) {
        disposables.add(Observable
            .just("")
            .map(VoteMapper(postId, uid))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { t ->
                    mvpView?.let {
                        val result = t.value
                        // Only when getResult()?.code is 0 is the vote result shown. A null result
                        // falls into the else branch and shows nothing.
                        if (result?.getResult()?.code == 0) {
                            mvpView?.showVote(result.get())
                        } else {
                            // Only a BusinessRequestException with a non-empty msg produces a
                            // toast; any other exception, or none at all, stays silent.
                            val e: Exception? = result?.getException()
                            if (e is BusinessRequestException) {
                                if (e.msg?.isNotEmpty() == true) {
                                    ArenaToast.toast(e.msg!!)
                                }
                            }
                        }
                    }
                },
                Consumer {
                    mvpView?.let {
                        // This error Consumer runs only when execute throws, since unsuccessful
                        // responses arrive as normal items.
                        ArenaToast.toast(R.string.net_error_retry)
                    }
                }
            ))
    }

    private class VoteMapper(private val postId: String?, private val uid: String?) :
        Function<String, ValueHolder<RestResponse<CommunityVoteResp>>> {

        override fun apply(t: String): ValueHolder<RestResponse<CommunityVoteResp>> {
            // Unlike the list fetchers, this wraps the whole RestResponse, so the handler can read
            // both the result code and the exception.
            val h = HttpClient.getInstance()
                .execute(VoteAddRequest(postId, uid), CommunityVoteResp::class.java)

            return ValueHolder(h)
        }
    }

    /**
     *  删除帖子
     */
    fun deletePost(postId: String?) {
        disposables.add(Observable
            .just("")
            .map(DeletePostMapper(postId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { t ->
                    mvpView?.let {
                        val result = t.value
                        if (result?.getResult()?.code == 0) {
                            // Success only shows a toast; nothing on the view is updated here.
                            ArenaToast.toast("帖子删除成功")
                        } else {
                            val e: Exception? = result?.getException()
                            if (e is BusinessRequestException) {
                                if (e.msg?.isNotEmpty() == true) {
                                    ArenaToast.toast(e.msg!!)
                                }
                            }
                        }
                    }
                },
                Consumer {
                    mvpView?.let {
                        ArenaToast.toast(R.string.net_error_retry)
                    }
                }
            ))
    }

    private class DeletePostMapper(private val postId: String?) :
        Function<String, ValueHolder<RestResponse<BaseResponse>>>
    {
        override fun apply(t: String): ValueHolder<RestResponse<BaseResponse>> {
            val h = HttpClient.getInstance()
                .execute(DeletePostRequest(postId), BaseResponse::class.java)
            return ValueHolder(h)
        }
    }


    /**
     * 删除评论
     */
    fun deleteComment(commentId: String?) {
        disposables.add(Observable
            .just("")
            .map(DeleteCommentMapper(commentId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { t ->
                    mvpView?.let {
                        val result = t.value
                        // A code of 0 shows nothing; any other code follows the same toast rule as
                        // vote and deletePost.
                        if (result?.getResult()?.code != 0) {
                            val e: Exception? = result?.getException()
                            if (e is BusinessRequestException) {
                                if (e.msg?.isNotEmpty() == true) {
                                    ArenaToast.toast(e.msg!!)
                                }
                            }
                        }
                    }
                },
                Consumer {
                    mvpView?.let {
                        ArenaToast.toast(R.string.net_error_retry)
                    }
                }
            ))
    }

    private class DeleteCommentMapper(private val commentId: String?) :
        Function<String, ValueHolder<RestResponse<BaseResponse>>>
    {
        /**
         * Sends commentId in a CommunityActionRequest and returns the raw response, wrapped even
         * when it is null.
         */
        override fun apply(t: String): ValueHolder<RestResponse<BaseResponse>> {
            val h = HttpClient.getInstance()
                .execute(CommunityActionRequest("1", "1", commentId), BaseResponse::class.java)
            return ValueHolder(h)
        }
    }


    /**
     * 构建帖子列表 Item 的 Presenter
     */
    private fun mapItems(list: List<CommunityItemModel>?): List<Any> {
        // A null list maps to an empty list; each model gets its own CommunityItemPresenter
        // carrying the four constructor callbacks, in input order.
        return list?.map {
            CommunityItemPresenter(
                it,
                voteCallback,
                commentDelCallback,
                postDelCallback,
                shareCallback
            )
        } ?: emptyList()
    }

    /**
     * 构建榜单 Item：仅在对应榜单列表非空时添加
     */
    private fun mapRank(resp: CommunityHomeRankResp?): List<Any> {
        val rankPresenters = mutableListOf<Any>()
        // isEmpty() == false holds only for a non-null, non-empty list. Example: vote has 3
        // entries and hit is null, so one presenter tagged vote is returned; if both are empty or
        // null, the result is an empty list.
        if (resp?.vote?.list?.isEmpty() == false){
            rankPresenters += CommunityRankItemPresenter("vote", resp?.vote)
        }

        if (resp?.hit?.list?.isEmpty() == false){
            // Added after vote, so when both lists are present the order is vote, then hit.
            rankPresenters += CommunityRankItemPresenter("hit", resp?.hit)
        }

        return rankPresenters
    }
}
