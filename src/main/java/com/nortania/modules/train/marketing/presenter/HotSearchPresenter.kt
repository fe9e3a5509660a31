/*
 * Loads hot-search keywords and keyword search results for a DetailPageLoadView, and turns each
 * response into a list of row presenters. Both loads run the blocking HttpClient call inside an
 * RxJava map on the io scheduler. The ValueHolder result comes back on the main thread, and the
 * view gets it through showRefreshFailed for hot searches or showMoreFailed for results.
 * attachView has to come first, because every callback returns early while view is null.
 */
package com.nortania.modules.train.marketing.presenter

import app.rxutil.DisposableHelper
import com.nortania.core.R
import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businessbase.vhs.empty.PlaceHolderPresenter
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.train.marketing.model.DoSearchRequest
import com.nortania.modules.train.marketing.model.HotSearchItemModel
import com.nortania.modules.train.marketing.model.HotSearchModel
import com.nortania.modules.train.marketing.model.KeywordByGuessRequest
import com.nortania.modules.train.marketing.page.DetailPageLoadView
import com.nortania.modules.train.marketing.viewholder.HotSearchResultPresenter
import com.nortania.modules.train.marketing.viewholder.MarketingHotSearchPresenter
import com.nortania.modules.train.marketing.viewholder.MarketingSearchHistoryTitlePresenter
import com.nortania.network.client.HttpClient
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class HotSearchPresenter : BaseMvpContract.IMvpPresenter {

    private var view: DetailPageLoadView? = null
    /**
     * Holds only the current search-results subscription, so a new keyword or onDestroy can
     * dispose it; the hot-search subscription is not kept here.
     */
    private var disposable: Disposable? = null

    fun attachView(v: DetailPageLoadView) {
        view = v
    }

    fun loadHotSearch() {
        // The empty string is only a trigger, so the map step, and with it the network call, runs
        // on the io thread.
        Observable.just("")
            .map(HotSearchFetcher)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                if (view == null) return@Consumer
                val model = it.value
                // The model counts as empty when neither list has entries, including when the
                // request failed and the holder wraps null; then a single transparent 44dp
                // placeholder row replaces the title and keyword block.
                val isEmpty = model?.articleList.isNullOrEmpty() &&
                        model?.videoList.isNullOrEmpty()
                when {
                    isEmpty -> view?.showRefreshFailed(
                        listOf(
                            PlaceHolderPresenter(
                                ColorUtils.getColorInt(R.color.c_transparent),
                                DpiUtil.dp2px(44f)
                            )
                        )
                    )
                    else -> view?.showRefreshFailed(buildHotSearchList(it.value))
                }
            }, Consumer {
                // Load errors are ignored.
                if (view == null) return@Consumer
            })
    }

    fun loadSearchResults(keyword: String) {
        // Cancelling HttpClient work for this presenter and disposing the previous subscription
        // first means a result for an older keyword is not delivered after a newer search starts.
        HttpClient.getInstance().cancel(this)
        DisposableHelper.disposeSafely(disposable)
        disposable = Observable.just("")
            .map(SearchItemsFetcher(keyword))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                if (view == null) return@Consumer
                when {
                    // A failed request (holder wraps null) and an empty list both show the
                    // no-result view; only a stream error shows the reload view.
                    it.value.isNullOrEmpty() -> view?.showMoreFailed(
                        listOf(
                            EmptyViewFactory.createNoSearchResult()
                        )
                    )
                    else -> view?.showMoreFailed(buildSearchResultList(it.value, keyword))
                }
            }, Consumer {
                if (view == null) return@Consumer
                view?.showMoreFailed(listOf(EmptyViewFactory.createReload()))
            })
    }

    /**
     * Clearing view makes any callback that still arrives return without touching the UI.
     */
    override fun onDestroy() {
        HttpClient.getInstance().cancel(this)
        DisposableHelper.disposeSafely(disposable)
        view = null
    }

    // Fetcher: 热搜词获取
    private object HotSearchFetcher : Function<String, ValueHolder<HotSearchModel?>> {
        override fun apply(s: String): ValueHolder<HotSearchModel?> {
            val response = HttpClient.getInstance().execute(
                KeywordByGuessRequest(),
                HotSearchModel::class.java
            )
            val value =
                if (response != null && response.isSucceed()) response.get() as HotSearchModel else null
            return ValueHolder(value)
        }
    }

    // Fetcher: 搜索结果获取
    private class SearchItemsFetcher(val keyword: String) :
        Function<String, ValueHolder<List<HotSearchItemModel>?>> {
        /**
         * The keyword is fixed at construction, so each search builds its own fetcher; an
         * unsuccessful response is wrapped as null.
         */
        override fun apply(s: String): ValueHolder<List<HotSearchItemModel>?> {
            val response = HttpClient.getInstance().execute<List<HotSearchItemModel>>(
                DoSearchRequest(keyword),
                DoSearchRequest.getListType()
            )
            val value = if (response.isSucceed()) response.get() as List<HotSearchItemModel> else null
            return ValueHolder(value)
        }
    }

    /**
     * Yields one HotSearchResultPresenter per item, in input order, each carrying the keyword.
     */
    private fun buildSearchResultList(
        list: List<HotSearchItemModel>,
        keyword: String
    ): List<Any> {
        val result = mutableListOf<Any>()
        list.forEach {
            result.add(HotSearchResultPresenter(it, keyword))
        }
        return result
    }

    /**
     * Always returns three rows: the title, the keyword block built from model, and a transparent
     * 44dp spacer matching the empty-case placeholder.
     */
    private fun buildHotSearchList(model: HotSearchModel?): List<Any> {
        val result = mutableListOf<Any>()
        result.add(MarketingSearchHistoryTitlePresenter("猜你想搜"))
        result.add(MarketingHotSearchPresenter(model))
        result.add(
            PlaceHolderPresenter(
                ColorUtils.getColorInt(R.color.c_transparent),
                DpiUtil.dp2px(44f)
            )
        )
        return result
    }
}
