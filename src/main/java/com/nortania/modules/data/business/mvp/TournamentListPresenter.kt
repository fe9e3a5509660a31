/*
 * Loads the tournaments of one category and shows them as rows on a TournamentListView.
 * loadTournaments starts a fetch whose request runs in TournamentFetcher on the io scheduler. On
 * the main thread the shared items list is cleared and refilled with TournamentListItemPresenter
 * rows, or with a single empty placeholder when nothing came back or the request failed. Row taps
 * are forwarded to the callback given to the constructor.
 */
package com.nortania.modules.data.business.mvp

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.data.business.model.CategoryTournamentListRequest
import com.nortania.modules.data.business.model.TournamentListResponse
import com.nortania.modules.data.business.vhs.TournamentJumpCallback
import com.nortania.modules.data.business.vhs.TournamentListItemPresenter
import com.nortania.network.client.HttpClient

class TournamentListPresenter(private val listener: TournamentJumpCallback) : BaseMvpContract.IMvpPresenter {
    /**
     * The same list instance is passed to the view on every load, so its contents change when a
     * later load clears and refills it.
     */
    private val items = ArrayList<Any>()
    private var view: TournamentListView? = null
    private var disposable: io.reactivex.disposables.Disposable? = null


    /**
     * Returns a holder with null when the response is null or isSucceed() is false; categoryId may
     * be null and is passed to the request as given.
     */
    private class TournamentFetcher(private val categoryId: String?) : io.reactivex.functions.Function<String, ValueHolder<List<TournamentListResponse>>> {
        override fun apply(s: String): ValueHolder<List<TournamentListResponse>> {
            val response = HttpClient.getInstance().execute<List<TournamentListResponse>>(CategoryTournamentListRequest(categoryId),
                    CategoryTournamentListRequest.getResponseType())
            return ValueHolder(if (response != null && response.isSucceed()) response.get() else null)
        }
    }

    /**
     * Appends without clearing; the caller clears items first and calls this only with a non-null,
     * non-empty list, so the !! holds.
     */
    private fun convertTournaments(response: List<TournamentListResponse>?) {
        for (item in response!!) {
            // Each row gets its own callback that forwards jumpTo to listener, so rows reach
            // listener only through it.
            val presenter = TournamentListItemPresenter(item, object : TournamentJumpCallback {
                public override fun jumpTo(id: String) {
                    listener.jumpTo(id)
                }
            })
            items.add(presenter)
        }
    }

    private fun fetchTournaments(categoryId: String?) {
        disposable = io.reactivex.Observable.just("")
                .map(TournamentFetcher(categoryId))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.functions.Consumer<ValueHolder<List<TournamentListResponse>>> {
                    public override fun accept(valueHolder: ValueHolder<List<TournamentListResponse>>) {
                        // Nothing is changed while no view is set, so in that case items keeps its
                        // previous rows.
                        if (view != null) {
                            items.clear()
                            if (valueHolder.value == null || valueHolder.value!!.isEmpty()) {
                                // Empty placeholder built with all default arguments
                                items.add(EmptyViewFactory.createEmpty())
                                if (view != null) {
                                    view!!.showTournaments(items)
                                }
                            } else {
                                convertTournaments(valueHolder.value)
                                if (view != null) {
                                    view!!.showTournaments(items)
                                }
                            }
                        }
                    }
                }, object : io.reactivex.functions.Consumer<Throwable> {
                    // Errors show the same single placeholder row as an empty response.
                    public override fun accept(throwable: Throwable) {
                        if (view != null) {
                            items.clear()
                            items.add(EmptyViewFactory.createEmpty())
                            if (view != null) {
                                view!!.showTournaments(items)
                            }
                        }
                    }
                })
    }

    fun setView(view: TournamentListView) {
        this.view = view
    }

    /**
     * Disposes first, then clears the view, which both callbacks check before touching items.
     */
    override fun onDestroy() {
        app.rxutil.DisposableHelper.disposeSafely(disposable)
        HttpClient.getInstance().cancel(this)
        view = null
    }

    fun loadTournaments(categoryId: String?) {
        fetchTournaments(categoryId)
    }
}
