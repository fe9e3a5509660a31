/*
 * Runs the match search screen's network calls off the main thread and hands the results to the
 * view. search sends the keyword through MatchSearchMapper on an io thread, wraps each found match
 * in a list item, and shows a no-result item for an empty or failed reply or a reload item when
 * the call throws. loadHints fetches header text and recommended matches together through
 * MatchHintMapper and shows the header text, or a fixed default on error. setView must come first
 * or results are dropped, and onDestroy disposes both subscriptions and asks the client to cancel
 * for this presenter.
 */
package com.nortania.modules.match.business.matchcommon.search.presenter

import app.rxutil.DisposableHelper
import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.match.business.matchcommon.search.MatchSearchView
import com.nortania.modules.match.business.matchcommon.search.model.HotRecommendRequest
import com.nortania.modules.match.business.matchcommon.search.model.MatchHeaderRequest
import com.nortania.modules.match.business.matchcommon.search.model.MatchHintResponse
import com.nortania.modules.match.business.matchcommon.search.model.MatchSearchRequest
import com.nortania.modules.match.business.matchcommon.search.model.MatchSearchResponse
import com.nortania.modules.match.business.matchcommon.search.model.MatchSearchTeamBean
import com.nortania.modules.match.business.matchcommon.search.model.SearchHotMatchModel
import com.nortania.modules.match.business.matchcommon.search.vhs.MatchSearchPresenter as MatchSearchTeamItem
import com.nortania.network.client.HttpClient

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class MatchSearchPresenter : BaseMvpContract.IMvpPresenter {

    /**
     * Null until setView; every callback checks it and silently drops its result while it is null.
     */
    private var view: MatchSearchView? = null

    private var hintDisposable: Disposable? = null
    private var searchDisposable: Disposable? = null

    fun setView(view: MatchSearchView) {
        this.view = view
    }

    fun search(keyword: String) {
        HttpClient.getInstance().cancel(this)
        // Disposing the previous search first means its result can no longer reach the view, so a
        // slower older reply cannot overwrite newer results.
        DisposableHelper.disposeSafely(searchDisposable)
        // The blocking HTTP call inside the mapper runs on an io thread, while the view is touched
        // only on the main thread.
        searchDisposable =
            Observable.just(keyword).map(MatchSearchMapper.instance).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ValueHolder<MatchSearchResponse>> {

                    override fun accept(t: ValueHolder<MatchSearchResponse>) {
                        view?.let {
                            var items = renderMatchItem(t.value?.matchList)
                            // A missing or empty match list, including a failed request whose
                            // holder value is null, shows the no-result item instead.
                            if (items.isEmpty()) {
                                items = listOf(EmptyViewFactory.createNoSearchResult())
                            } else {
                                items = renderMatchItem(t.value?.matchList)
                            }
                            it.showSearchResults(items)
                        }
                    }

                }, object : Consumer<Throwable> {
                    // Exceptions thrown inside the mapper, such as a network failure, end here and
                    // show a reload item rather than the no-result one.
                    override fun accept(t: Throwable?) {
                        view?.let {
                            val items= listOf(EmptyViewFactory.createReload(false))
                            it.showSearchResults(items)
                        }
                    }

                })
    }

    fun loadHints() {
        // The seed value only triggers the mapper, whose apply never reads its argument.
        hintDisposable = Observable.just("").map(MatchHintMapper.instance).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Pair<MatchHintResponse?, List<SearchHotMatchModel>?>> {

                override fun accept(t: Pair<MatchHintResponse?, List<SearchHotMatchModel>?>) {
                    view?.let {
                        // Only the header text is used; the recommended match list in the second
                        // half of the pair is ignored here, and a null desc is passed on
                        // unchanged.
                        it.showSearchHint(t.first?.desc)
                    }
                }

            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable?) {
                    view?.let {
                        // Falls back to a fixed default hint when the mapper throws.
                        it.showSearchHint("球队名称/联赛名称")
                    }
                }

            })
    }

    /** 组装list */
    private fun renderMatchItem(list: List<MatchSearchTeamBean>?): List<Any> {
        // Each bean becomes one item in the same order; a null list gives an empty list.
        var items = ArrayList<Any>()
        list?.forEach {
            items.add(MatchSearchTeamItem(it))
        }
        return items
    }

    override fun onDestroy() {
        // Disposing both subscriptions keeps any pending callback from reaching the view after the
        // screen is gone.
        HttpClient.getInstance().cancel(this)
        DisposableHelper.disposeSafely(hintDisposable);
        DisposableHelper.disposeSafely(searchDisposable);
    }

    /**
     * Mapper used by loadHints; it keeps no state, so one shared instance serves every call.
     */
    class MatchHintMapper : Function<String, Pair<MatchHintResponse?, List<SearchHotMatchModel>?>> {
        companion object {
            val instance = MatchHintMapper()
        }

        /**
         * Both requests run one after the other on the calling thread. Each half of the pair is
         * null on its own when isSucceed() is false, so one failed request does not drop the other.
         */
        override fun apply(option: String): Pair<MatchHintResponse?, List<SearchHotMatchModel>?> {
            val rsp1 =
                HttpClient.getInstance().execute(MatchHeaderRequest(), MatchHintResponse::class.java)
            val firstVal = if (rsp1.isSucceed()) rsp1.get() else null

            // The list type comes from HotRecommendRequest.getType2 because a class literal cannot
            // carry the element type.
            val rsp2 =
                HttpClient.getInstance().execute<List<SearchHotMatchModel>>(HotRecommendRequest(), HotRecommendRequest.getType2())
            val secondVal = if (rsp2 != null && rsp2.isSucceed()) rsp2.get() else null

            return Pair<MatchHintResponse?, List<SearchHotMatchModel>?>(firstVal, secondVal)
        }
    }

    /**
     * Maps a keyword to a search reply; the holder lets a failed request travel as a null value,
     * since RxJava 2 does not allow a mapper to return null.
     */
    class MatchSearchMapper : Function<String, ValueHolder<MatchSearchResponse>> {
        companion object {
            val instance = MatchSearchMapper()
        }

        override fun apply(option: String): ValueHolder<MatchSearchResponse> {
            val rsp = HttpClient.getInstance()
                .execute(MatchSearchRequest(option), MatchSearchResponse::class.java)

            // A failed reply becomes a holder with a null value rather than an error, so search
            // shows the no-result item instead of the reload one.
            return ValueHolder(if (rsp.isSucceed()) rsp.get() else null)
        }
    }
}
