/*
 * Fetches six marketing-page sections over HTTP and turns them into one ordered list of row
 * presenters for a MarketingView. Each load* method wraps a stateless loader object in a one-item
 * Observable on the io scheduler. Observable.zip waits for all six, ResultCombiner unwraps their
 * holders into a Tuple6, and buildItems maps each present, non-empty section to presenters.
 * attachView must be called before results arrive, because a null view makes the callbacks drop
 * them. onDestroy disposes the subscription saved by the latest load.
 */
package com.nortania.modules.train.marketing.presenter

import android.annotation.SuppressLint
import app.rxutil.DisposableHelper
import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.core.device.DpiUtil
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businessbase.vhs.empty.PlaceHolderPresenter
import com.nortania.modules.businesscommon.ads.BannerListRequest
import com.nortania.modules.businesscommon.ads.CommonAdsResp
import com.nortania.modules.businesscommon.model.Tuple6
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.home.business.maintab.model.MarketingFriendsModel
import com.nortania.modules.train.home.model.MarketingToolsModel
import com.nortania.modules.train.home.model.PptHomeRequest
import com.nortania.modules.train.home.vh.CoursewareListPresenter
import com.nortania.modules.train.home.vh.PageTrainBannerPresenter
import com.nortania.modules.train.marketing.MarketingView
import com.nortania.modules.train.marketing.model.HotPosterListRequest
import com.nortania.modules.train.marketing.model.HotSearchItemModel
import com.nortania.modules.train.marketing.model.KeywordInBoxRequest
import com.nortania.modules.train.marketing.model.MarketingModularListModel
import com.nortania.modules.train.marketing.model.BannerListRequest as MarketingTrainListRequest
import com.nortania.modules.train.marketing.model.MarketingTrainModel
import com.nortania.modules.train.marketing.model.TabListRequest
import com.nortania.modules.train.marketing.viewholder.MarketingFriendsListPresenter
import com.nortania.modules.train.marketing.viewholder.MarketingModularPresenter
import com.nortania.modules.train.marketing.viewholder.MarketingSearchPresenter
import com.nortania.modules.train.marketing.viewholder.MarketingTitlePresenter
import com.nortania.modules.train.marketing.viewholder.MarketingTrainItemPresenter
import com.nortania.network.client.HttpClient
import io.reactivex.Observable
import io.reactivex.functions.Function6
import io.reactivex.functions.Function
import io.reactivex.disposables.Disposable

@SuppressLint("CheckResult")
class MarketingPresenter : BaseMvpContract.IMvpPresenter {
    /**
     * Null until attachView is called; both subscribe callbacks check it before touching the view.
     */
    private var view: MarketingView? = null
    /**
     * Holds only the subscription from the most recent load call; a later load replaces the
     * reference.
     */
    private var disposable: Disposable? = null

    fun attachView(view: MarketingView) {
        this.view = view
    }

    // Loads all sections on the io scheduler and shows them together once every request has finished.
    @SuppressLint("CheckResult")
    fun load() {
        // Each source emits exactly one item, so zip emits once. An exception thrown inside any
        // loader ends the whole zip with an error, which the second callback below handles.
        val combine = Observable.zip(
            loadHotSearch(),
            loadAds(),
            loadModular(),
            loadTrains(),
            loadFriends(),
            loadTools(),
            ResultCombiner
        )
        // Subscribing on io keeps the blocking requests off the caller's thread. Observing on the
        // main thread makes every view call happen on the Android UI thread.
        disposable =
            combine.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ it ->
                    if (view == null) return@subscribe
                    // The tuple fields are positional and follow the order of the zip arguments:
                    // hot search, ads, modular, trains, friends, tools.
                    val dataSource = buildItems(
                        it.first,
                        it.second,
                        it.third,
                        it.fourth,
                        it.fifth,
                        it.sixth
                    )
                    if (dataSource.isEmpty()) {
                        view?.showList(listOf(EmptyViewFactory.createEmpty()))
                    } else {
                        view?.showList(dataSource)
                    }
                }, {
                    // Any error replaces the whole page with a single empty-state row instead of
                    // showing partial sections.
                    if (view == null) return@subscribe
                    view?.showList(listOf(EmptyViewFactory.createEmpty()))
                })
    }

    override fun onDestroy() {
        // Disposing here stops results from a pending load from reaching the view after
        // destruction.
        DisposableHelper.disposeSafely(disposable)
    }


    /**
     * Builds rows in a fixed order: search, banner, modular, trains, friends, tools. A null or
     * empty section is skipped together with its title and spacers. For example, if only trains
     * returns 3 items, the result is the search row, one title row and 3 item rows, 5 rows in all.
     */
    private fun buildItems(
        hotSearch: List<HotSearchItemModel>?,
        ads: List<CommonAdsResp>?,
        modular: MarketingModularListModel?,
        trains: List<MarketingTrainModel>?,
        friends: MarketingFriendsModel?,
        tools: MarketingToolsModel?
    ): List<Any> {
        val items = ArrayList<Any>()
        // The search row is added unconditionally, even when hotSearch is null, so the returned
        // list always has at least one element.
        val hotSearchPresenter = MarketingSearchPresenter(hotSearch)
        items.add(hotSearchPresenter)
        // A banner row is added only when the ads list is non-null and non-empty; the presenter
        // receives the ads through its property, not through its constructor.
        if (ads?.isNotEmpty() == true) {
            val PageTrainBannerPresenter = PageTrainBannerPresenter()
            PageTrainBannerPresenter.ads = ads
            items.add(PageTrainBannerPresenter)
        }
        if (modular?.list?.isNotEmpty() == true) {
            // A 10dp spacer comes before the modular block and only appears when that block does.
            items.add(PlaceHolderPresenter(height=DpiUtil.dp2px(10f)))
            items.add(MarketingModularPresenter(modular))
        }
        if (trains?.isNotEmpty() == true) {
            // The trains title is a fixed string, while the friends and tools titles come from
            // their responses.
            items.add(MarketingTitlePresenter("营销培训", DpiUtil.dp2px(15f)))
            // Each item gets its zero-based position within the trains list, not its position
            // among all rows.
            trains.forEachIndexed { index, marketingTrainModel ->
                items.add(MarketingTrainItemPresenter(marketingTrainModel, index))
            }
        }
        if (friends?.list?.isNotEmpty() == true) {
            // A null title from the response becomes an empty string so a title row is still
            // added.
            items.add(MarketingTitlePresenter(friends.title ?: "", DpiUtil.dp2px(15f)))
            items.add(MarketingFriendsListPresenter(friends.list))
        }
        if (tools?.list?.isNotEmpty() == true) {
            // The tools title gets an extra 10dp argument, and the block ends with a 15dp spacer,
            // which is the last row when tools is present.
            items.add(MarketingTitlePresenter(tools.title ?: "", DpiUtil.dp2px(15f), DpiUtil.dp2px(10f)))
            items.add(CoursewareListPresenter(tools.list))
            items.add(PlaceHolderPresenter(height=DpiUtil.dp2px(15f)))
        }
        return items
    }

    /**
     * RxJava 2 does not allow null emissions, so each loader returns a ValueHolder that can carry
     * a null value through the stream.
     */
    private fun loadFriends(): Observable<ValueHolder<MarketingFriendsModel?>> {
        // The empty string is ignored by the loader and only triggers a single map call. Because
        // each source has its own subscribeOn(io), the six requests run concurrently on separate
        // io workers instead of one after another.
        return Observable.just("").map(FriendsLoader).subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    private fun loadTools(): Observable<ValueHolder<MarketingToolsModel?>> {
        return Observable.just("").map(ToolsLoader).subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    private fun loadTrains(): Observable<ValueHolder<List<MarketingTrainModel>?>> {
        return Observable.just("").map(TrainListLoader).subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    private fun loadModular(): Observable<ValueHolder<MarketingModularListModel?>> {
        return Observable.just("").map(ModularLoader).subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    private fun loadAds(): Observable<ValueHolder<List<CommonAdsResp>?>> {
        return Observable.just("").map(AdsLoader).subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    private fun loadHotSearch(): Observable<ValueHolder<List<HotSearchItemModel>?>> {
        return Observable.just("").map(HotSearchLoader).subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    /**
     * The loaders hold no state, so one instance serves every load. Each returns a holder whose
     * value is null when the result is null or isSucceed() is false. A failed request therefore
     * reaches buildItems as a missing section instead of a thrown error.
     */
    private object FriendsLoader : Function<String, ValueHolder<MarketingFriendsModel?>> {
        override fun apply(input: String): ValueHolder<MarketingFriendsModel?> {
            // execute runs synchronously inside map, so this call blocks the io worker until the
            // response is parsed.
            val result = HttpClient.getInstance().execute(HotPosterListRequest(), MarketingFriendsModel::class.java)
            // Only a non-null result that reports success contributes its value.
            var value = if (result?.isSucceed() == true) result.get() else null
            return ValueHolder(value)
        }
    }

    private object ToolsLoader : Function<String, ValueHolder<MarketingToolsModel?>> {
        override fun apply(input: String): ValueHolder<MarketingToolsModel?> {
            val result = HttpClient.getInstance().execute(PptHomeRequest(), MarketingToolsModel::class.java)
            var value = if (result?.isSucceed() == true) result.get() else null
            return ValueHolder(value)
        }
    }

    private object TrainListLoader : Function<String, ValueHolder<List<MarketingTrainModel>?>> {
        override fun apply(input: String): ValueHolder<List<MarketingTrainModel>?> {
            val trainListRequest = MarketingTrainListRequest()
            // The list type supplies the generic element type that a class literal cannot express
            // for List<MarketingTrainModel>.
            val result = HttpClient.getInstance().execute<List<MarketingTrainModel>>(trainListRequest, MarketingTrainListRequest().getListType())
            var value = if (result?.isSucceed() == true) result.get() else null
            return ValueHolder(value)
        }
    }

    private object ModularLoader : Function<String, ValueHolder<MarketingModularListModel?>> {
        override fun apply(input: String): ValueHolder<MarketingModularListModel?> {
            val result = HttpClient.getInstance().execute(TabListRequest(), MarketingModularListModel::class.java)
            var value = if (result?.isSucceed() == true) result.get() else null
            return ValueHolder(value)
        }
    }

    private object AdsLoader : Function<String, ValueHolder<List<CommonAdsResp>?>> {
        override fun apply(input: String): ValueHolder<List<CommonAdsResp>?> {
            // The list parameterization is given both as a type argument and as a runtime type, so
            // the parsed value is typed as a list.
            val result = HttpClient.getInstance().execute<List<CommonAdsResp>>(
                BannerListRequest("60"),
                BannerListRequest.listType()
            )
            var value = if (result?.isSucceed() == true) result.get() else null
            return ValueHolder(value)
        }
    }

    private object HotSearchLoader : Function<String, ValueHolder<List<HotSearchItemModel>?>> {
        override fun apply(input: String): ValueHolder<List<HotSearchItemModel>?> {
            // Parsed the same way as the ads list, using a runtime list type from
            // KeywordInBoxRequest.
            val result = HttpClient.getInstance().execute<List<HotSearchItemModel>>(
                KeywordInBoxRequest(),
                KeywordInBoxRequest.getListType()
            )
            var value = if (result?.isSucceed() == true) result.get() else null
            return ValueHolder(value)
        }
    }

    /**
     * Stateless, so one instance is shared by every load. It turns the six holders into one tuple
     * of nullable values, which buildItems then checks one by one.
     */
    private object ResultCombiner :
        Function6<ValueHolder<List<HotSearchItemModel>?>,
                ValueHolder<List<CommonAdsResp>?>,
                ValueHolder<MarketingModularListModel?>,
                ValueHolder<List<MarketingTrainModel>?>,
                ValueHolder<MarketingFriendsModel?>,
                ValueHolder<MarketingToolsModel?>,
                Tuple6<
                        List<HotSearchItemModel>?,
                        List<CommonAdsResp>?,
                        MarketingModularListModel?,
                        List<MarketingTrainModel>?,
                        MarketingFriendsModel?,
                        MarketingToolsModel?>> {
        override fun apply(
            t1: ValueHolder<List<HotSearchItemModel>?>,
            t2: ValueHolder<List<CommonAdsResp>?>,
            t3: ValueHolder<MarketingModularListModel?>,
            t4: ValueHolder<List<MarketingTrainModel>?>,
            t5: ValueHolder<MarketingFriendsModel?>,
            t6: ValueHolder<MarketingToolsModel?>
        ): Tuple6<
                List<HotSearchItemModel>?,
                List<CommonAdsResp>?,
                MarketingModularListModel?,
                List<MarketingTrainModel>?,
                MarketingFriendsModel?,
                MarketingToolsModel?> {
            // Fields are copied in the same order as the zip sources, so the subscriber's first
            // through sixth fields match hot search, ads, modular, trains, friends and tools.
            return Tuple6(
                t1.value,
                t2.value,
                t3.value,
                t4.value,
                t5.value,
                t6.value,
            )
        }

    }
}
