/*
 * Builds a paged feed of typed row presenters for a scrolling list and hands the rows to an
 * attached view. Each load zips four background requests: a main model with several content
 * sections, column banners, one page of list entries, and ads. The main and column requests go out
 * only when `page` is 1, so later pages carry list rows alone. The merged result is turned into
 * rows by `buildItems` on the main thread, then shown as a first page or appended. A subscribe tap
 * on the special card calls back into the presenter, which sends a request and marks the card on
 * success.
 */
package com.nortania.modules.home.business.maintab.tabrec

import com.nortania.core.R
import com.nortania.core.device.DpiUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.resources.ColorUtils
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businesscommon.ads.BannerListRequest
import com.nortania.modules.businesscommon.ads.CommonAdsResp
import com.nortania.modules.businesscommon.ads.CommonAdsRespWrapper
import com.nortania.modules.businesscommon.model.Tuple4
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.home.business.maintab.model.HomeHotMatch
import com.nortania.modules.home.business.maintab.model.HomeListModel
import com.nortania.modules.home.business.maintab.model.HomeMainRequest
import com.nortania.modules.home.business.maintab.model.HomePosterModel
import com.nortania.modules.home.business.maintab.model.HomeRecArticleCourseModel
import com.nortania.modules.home.business.maintab.model.HomeRecMainModel
import com.nortania.modules.home.business.maintab.model.HomeRecMenuModel
import com.nortania.modules.home.business.maintab.model.HomeRecNoticeModel
import com.nortania.modules.home.business.maintab.model.HomeRecSpecialModel
import com.nortania.modules.home.business.maintab.model.HomeRecToolsModel
import com.nortania.modules.home.business.maintab.model.InformationArticleModel
import com.nortania.modules.home.business.maintab.model.RecommendBannerRequest
import com.nortania.modules.home.business.maintab.model.RecommendNormalListRequest
import com.nortania.modules.home.business.maintab.model.SpecialSubscribeRequest
import com.nortania.modules.home.business.maintab.tabrec.vhs.HomePosterListPresenter
import com.nortania.modules.home.business.maintab.tabrec.vhs.RecHotPresenter
import com.nortania.modules.home.business.maintab.vhs.HomeArticleTitlePresenter
import com.nortania.modules.home.business.maintab.vhs.HomeInforArticlePresenter
import com.nortania.modules.home.business.maintab.vhs.HomeRecMenuPresenter
import com.nortania.modules.home.business.maintab.vhs.RecArticleCourseListPresenter
import com.nortania.modules.home.business.maintab.vhs.RecBannerPresenter
import com.nortania.modules.home.business.maintab.vhs.RecNoticeListPresenter
import com.nortania.modules.home.business.maintab.vhs.RecSpecialPresenter
import com.nortania.modules.home.business.maintab.vhs.RecToolsListPresenter
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BaseResponse
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import app.analytics.EventTracker
import app.rxutil.DisposableHelper

class NewPageRecPresenter : NewPageRecPresenterApi {
    /**
     * Holds the special card built by the latest first-page load, so a later subscribe success can
     * mark that card.
     */
    private var specialItem: RecSpecialPresenter? = null
    /**
     * The running load; it is disposed before each new load and in `onDestroy`, so only the newest
     * load reaches the view.
     */
    private var disposable: Disposable? = null
    private var view: NewPageRecView? = null
    /**
     * One-based page counter shared by the fetchers on the io thread and by the subscriber that
     * picks first-page or append handling.
     */
    private var page = 1

    override fun attachView(view: NewPageRecView) {
        this.view = view
    }

    override fun refresh() {
        page = 1
        // Resetting to 1 makes the main and column fetchers hit the network again and lets the
        // list header be re-added.
        loadData()
    }

    override fun loadNextPage() {
        // The counter moves ahead before the request; the error branch of `loadData` moves it back
        // on failure.
        page++
        loadData()
    }

    private fun fetchMain(): Observable<ValueHolder<HomeRecMainModel?>> {
        return Observable.just("")
                .map {
                    var model: HomeRecMainModel? = null
                    // On later pages no request is made and an empty holder is emitted, so the zip
                    // still gets an item from this source.
                    if (page == 1) {
                        val response = HttpClient.getInstance().execute(HomeMainRequest(), HomeRecMainModel::class.java)
                        if (response != null && response.isSucceed()) {
                            model = response.get()
                        }
                    }
                    // The result is wrapped because RxJava 2 does not allow a null item from
                    // `map`; a failed or skipped request becomes a holder with null.
                    ValueHolder<HomeRecMainModel?>(model)
                }.subscribeOn(Schedulers.io())
    }

    private fun fetchColumns(): Observable<ValueHolder<List<CommonAdsRespWrapper>?>> {
        return Observable.just("")
                .map {
                    var list: List<CommonAdsRespWrapper>? = null
                    if (page == 1) {
                        // `bannerType` is passed so the generic list response can be parsed into
                        // `CommonAdsRespWrapper` items.
                        val response = HttpClient.getInstance().execute<List<CommonAdsRespWrapper>>(RecommendBannerRequest(), RecommendBannerRequest.bannerType)
                        if (response != null && response.isSucceed()) {
                            list = response.get()
                        }
                    }
                    ValueHolder<List<CommonAdsRespWrapper>?>(list)
                }.subscribeOn(Schedulers.io())
    }

    private fun fetchListPage(): Observable<ValueHolder<List<HomeListModel>?>> {
        return Observable.just("")
                .map {
                    // Runs on every page with the current counter; an unsuccessful response yields
                    // null, which `buildItems` then skips.
                    val response = HttpClient.getInstance().execute<List<HomeListModel>>(RecommendNormalListRequest(page), RecommendNormalListRequest.homeListType)
                    val data = if (response != null && response.isSucceed()) {
                        response.get()
                    } else null
                    ValueHolder<List<HomeListModel>?>(data)
                }.subscribeOn(Schedulers.io())
    }

    /**
     * Requested on every page, but only the first entry is used, and only for the first page.
     */
    private fun fetchRecAds(): Observable<ValueHolder<List<CommonAdsResp>?>> {
        return Observable.just("")
                .map(CommonAdsFetcher)
                .subscribeOn(Schedulers.io())
    }

    /**
     * Stateless, so one shared instance can serve as the mapping function for every load.
     */
    private object CommonAdsFetcher : Function<String, ValueHolder<List<CommonAdsResp>?>> {
        @Throws(Exception::class)
        override fun apply(s: String): ValueHolder<List<CommonAdsResp>?> {
            val adsResponse = HttpClient.getInstance().execute<List<CommonAdsResp>>(BannerListRequest("6"), BannerListRequest.listType())
            var list: List<CommonAdsResp>? = null
            if (adsResponse != null && adsResponse.isSucceed()) {
                list = adsResponse.get()
            }
            return ValueHolder(list)
        }
    }

    private fun loadData() {
        // Drops the previous load, so a slow response cannot reach the view after a newer request
        // has started.
        DisposableHelper.disposeSafely(disposable)
        // `zip` waits for one item from each of the four sources; each source subscribes on the io
        // scheduler, so the requests can run at the same time.
        disposable = Observable.zip(
                fetchMain(),
                fetchColumns(),
                fetchListPage(),
                fetchRecAds()) { main, ads, listPage, recAds -> Tuple4(main.value, ads.value, listPage.value, recAds.value) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // `view` is null after `onDestroy`, so results that arrive late are dropped.
                    if (view != null) {
                        val main = it.first
                        val items = buildItems(
                                main?.homeColumn,
                                main?.announcement,
                                main?.special,
                                main?.topContent,
                                main?.commonTool,
                                it.second,
                                main?.matchReport,
                                main?.posterHot,
                                it.third)
                        if (page == 1) {
                            // `getOrNull(0)` yields null for a null or empty ad list, and the view
                            // is then shown with no ad.
                            val ad = it.fourth?.getOrNull(0)
                            view?.showFirstPage(items, ad)
                        } else {
                            view?.appendPage(items)
                        }
                    }
                }
                ) {
                    // Runs when any source throws, because `zip` then fails as a whole.
                    if (view != null) {
                        if (page == 1) {
                            // A null list tells the view that the first page failed.
                            view?.showFirstPage(null, null)
                        } else {
                            // Moves the counter back, for example from 3 to 2, so the next
                            // `loadNextPage` asks for page 3 again.
                            page--
                            view?.appendPage(null)
                        }
                    }
                }
    }

    /**
     * Rows follow a fixed order: spacer and menu, notices, special, courses, tools, banner, hot
     * matches, posters, then list articles. Each section is skipped when its data is null or
     * empty.
     */
    private fun buildItems(menus: List<HomeRecMenuModel>?,
                           notices: List<HomeRecNoticeModel>?,
                           special: HomeRecSpecialModel?,
                           courses: List<HomeRecArticleCourseModel>?,
                           tools: List<HomeRecToolsModel>?,
                           adWrappers: List<CommonAdsRespWrapper>?,
                           hotMatches: List<HomeHotMatch>?,
                           posters: List<HomePosterModel>?,
                           listModels: List<HomeListModel>?): List<Any> {
        val items: MutableList<Any> = ArrayList()
        if (menus != null && menus.isNotEmpty()) {
            // A transparent 10dp spacer is placed above the menu row only.
            items.add(EmptyViewFactory.createPlaceHolder(ColorUtils.getColorInt(R.color.c_transparent), DpiUtil.dp2px(10f)))
            items.add(HomeRecMenuPresenter(menus))
        }
        if (notices != null && notices.isNotEmpty()) {
            items.add(RecNoticeListPresenter(notices))
        }
        if (special != null) {
            // A new card replaces the stored one on each first-page build; its callback sends
            // subscribe taps to `appointSpecial`.
            specialItem = RecSpecialPresenter(special) { specialId: String? -> appointSpecial(specialId) }
            items.add(specialItem!!)
        }
        if (courses != null && courses.isNotEmpty()) {
            items.add(RecArticleCourseListPresenter(courses))
        }
        if (tools != null && tools.isNotEmpty()) {
            items.add(RecToolsListPresenter(tools))
        }
        // The banner row is added whenever the column request returned a list, even an empty one.
        // Wrappers with null `data` are left out.
        if (adWrappers != null) {
            val ads: MutableList<CommonAdsResp> = ArrayList()
            for (wrapper in adWrappers) {
                wrapper.data?.let { ads.add(it) }
            }
            val ap: RecBannerPresenter = RecBannerPresenter()
            ap.ads = ads
            items.add(ap)
        }
        if (hotMatches != null && hotMatches.isNotEmpty()) {
            items.add(RecHotPresenter(hotMatches))
        }
        if (posters != null && posters.isNotEmpty()) {
            items.add(HomePosterListPresenter(posters))
        }
        if (listModels != null && listModels.isNotEmpty()) {
            // The title header is added only on page 1, so appended pages do not repeat it.
            if (page == 1) {
                items.add(HomeArticleTitlePresenter())
            }
            for (listModel in listModels) {
                val `object` = listModel.data
                // Only `InformationArticleModel` entries become rows; list entries of any other
                // type are skipped.
                if (`object` is InformationArticleModel) {
                    items.add(HomeInforArticlePresenter((`object` as InformationArticleModel?)!!))
                }
            }
        }
        return items
    }

    /**
     * Sends the subscribe request asynchronously; the feed is not reloaded afterwards.
     */
    private fun appointSpecial(specialId: String?) {
        HttpClient.getInstance().send(SpecialSubscribeRequest(specialId), object : BusinessCallback<BaseResponse>() {
            override fun onSuccess(response: BaseResponse?) {
                if (specialItem != null) {
                    // Marks the stored card, meaning the one from the latest first page, as
                    // subscribed.
                    specialItem!!.subscribe()
                }
                if (view != null) {
                    view!!.onAppointSuccess()
                }
                // A null id is tracked as an empty string so the event map never holds null.
                EventTracker.instance.trackEventByName("home_rec_special_appointment_success_click", mapOf("special_id" to (specialId ?: "")))
            }

            override fun onError(e: Exception?, businessException: BusinessRequestException?) {
                // A toast is shown only when the business error carries a non-empty message; all
                // other failures pass silently.
                businessException?.msg?.run {
                    if (isNotEmpty()) {
                        ArenaToast.toast(this)
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        // The view is cleared before the disposal, so any callback that still runs finds no view.
        view = null
        DisposableHelper.disposeSafely(disposable)
    }
}
