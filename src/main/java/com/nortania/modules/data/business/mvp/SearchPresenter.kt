/*
 * Runs a text search for data materials and shows the hits, or an empty state, on a
 * SearchResultView. Each search call starts a new chain in which SearchFetcher executes the
 * request on the io scheduler, and the result comes back on the main thread wrapped in a
 * ValueHolder. Results are turned into SearchDataMaterialItemPresenter rows. The view is reached
 * through safe calls, so it may be set or cleared at any time.
 */
package com.nortania.modules.data.business.mvp

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.data.business.model.SearchDataMaterialResponse
import com.nortania.modules.data.business.model.SearchMatchTournamentRequest
import com.nortania.modules.data.business.vhs.SearchDataMaterialItemPresenter
import com.nortania.network.client.HttpClient

class SearchPresenter : BaseMvpContract.IMvpPresenter {
    private var view: SearchResultView? = null
    private var searchDisposable: io.reactivex.disposables.Disposable? = null


    /**
     * The subscription is stored so that a newer search disposes the older one. onDestroy does
     * not cancel it and relies on view?. to drop late results.
     */
    fun search(text: String) {
        searchDisposable?.dispose()
        searchDisposable = io.reactivex.Observable.just("")
                .map(SearchFetcher(text))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.functions.Consumer<ValueHolder<List<SearchDataMaterialResponse>>> {
                    override fun accept(valueHolder: ValueHolder<List<SearchDataMaterialResponse>>) {
                        // A failed request and an empty result both give an empty list here, and
                        // so both end in showEmpty.
                        val presenters = convertResults(valueHolder.value)
                        if (presenters.isEmpty()) {
                            view?.showEmpty()
                        } else {
                            view?.showResults(presenters)
                        }
                    }
                }, object : io.reactivex.functions.Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        view?.showEmpty()
                    }
                })
    }

    /**
     * Captures the query when the search starts and ignores the emitted "" seed; a null response
     * or a false isSucceed() yields a holder with null.
     */
    private class SearchFetcher(val text: String) : io.reactivex.functions.Function<String, ValueHolder<List<SearchDataMaterialResponse>>> {
        override fun apply(s: String): ValueHolder<List<SearchDataMaterialResponse>> {
            val response = HttpClient.getInstance().execute<List<SearchDataMaterialResponse>>(SearchMatchTournamentRequest(text),
                    SearchMatchTournamentRequest.getResponseType())
            return ValueHolder(if (response != null && response.isSucceed()) response.get() else null)
        }
    }

    private fun convertResults(results: List<SearchDataMaterialResponse>?): ArrayList<Any> {
        val owners = ArrayList<Any>()
        // Only null is checked here; an empty list also gives an empty result, because the loop
        // adds nothing.
        if (results == null) {
            return owners
        }
        for (response in results) {
            owners.add(SearchDataMaterialItemPresenter(response))
        }
        return owners
    }

    override fun onDestroy() {
        view = null
    }

    fun setView(view: SearchResultView) {
        this.view = view
    }
}
