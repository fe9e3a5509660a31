/*
 * Runs a user search off the main thread and turns the outcome into display rows for a
 * HomeSearchView. Each search asks HttpClient to cancel work for this presenter and disposes the
 * previous subscription, so only the latest keyword reaches the view. SearchFetcher makes a
 * blocking request on the io scheduler and wraps the list, or null, in a ValueHolder. On the main
 * thread a null or empty list becomes a no-result row, an exception becomes a reload row, and
 * anything else becomes one SearchUserPresenter per bean.
 */
package com.nortania.modules.home.business.maintab.search.presenter

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.home.business.maintab.search.HomeSearchView
import com.nortania.modules.home.business.maintab.search.model.HomeSearchResultBean
import com.nortania.modules.home.business.maintab.search.model.SearchUserRequest
import com.nortania.modules.home.business.maintab.search.vhs.SearchUserPresenter
import com.nortania.network.client.HttpClient

import io.reactivex.disposables.Disposable

class HomeSearchPresenter : BaseMvpContract.IMvpPresenter {

    private var disposable: Disposable? = null
    private var view: HomeSearchView? = null

    fun attachView(view: HomeSearchView) {
        this.view = view
    }

    fun search(keyword: String) {
        HttpClient.getInstance().cancel(this)
        app.rxutil.DisposableHelper.disposeSafely(disposable)
        // The emitted string only triggers the work; SearchFetcher ignores it.
        disposable = io.reactivex.Observable.just("")
            .map(SearchFetcher(keyword))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ holder ->
                if (view != null) {
                    val list = holder.value
                    // A failed response leaves the value null, so it shows a no-result row, not a
                    // reload row.
                    if (list.isNullOrEmpty()) {
                        view?.showResults(listOf(EmptyViewFactory.createNoSearchResult()))
                    } else {
                        view?.showResults(toSearchItems(list))
                    }
                }
            }, {
                // Reached only when the fetch throws.
                if (view != null) {
                    view?.showResults(listOf(EmptyViewFactory.createReload()))
                }
            })
    }

    private fun toSearchItems(list: List<HomeSearchResultBean>): List<Any> {
        val data = ArrayList<Any>()
        for (bean in list) {
            data.add(SearchUserPresenter(bean))
        }
        return data
    }

    override fun onDestroy() {
        HttpClient.getInstance().cancel(this)
        app.rxutil.DisposableHelper.disposeSafely(disposable)
        view = null
    }

    private class SearchFetcher constructor(private val keyword: String) : io.reactivex.functions.Function<String, ValueHolder<List<HomeSearchResultBean>>> {
        override fun apply(t: String): ValueHolder<List<HomeSearchResultBean>> {
            val request = SearchUserRequest(keyword)
            var result: List<HomeSearchResultBean>? = null
            val resp = HttpClient.getInstance().execute<List<HomeSearchResultBean>>(request, SearchUserRequest.createResultType())
            if (resp.isSucceed()) {
                result = resp.get()
            }
            return ValueHolder(result)
        }
    }
}
