/*
 * Loads a soccer period list and per-period match lists off the main thread and delivers the
 * results to an attached MatchFollowView on the Android main thread. attachView should come first,
 * because the success callbacks drop results while no view is set. setMatchList seeds the shared
 * matchList that SoccerMatchListManager merges new matches into. The manager survives paging
 * loads, and onDestroy detaches the view and disposes both requests.
 */
package com.nortania.modules.match.business.soccer.list.presenter

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.match.business.soccer.list.MatchFollowView
import com.nortania.modules.match.business.soccer.manager.SoccerMatchListManager
import com.nortania.modules.match.business.soccer.model.MatchIssue
import com.nortania.modules.match.business.soccer.model.MatchModel
import com.nortania.modules.match.business.soccer.model.MatchPeriodResp
import com.nortania.modules.match.business.soccer.model.SoccerMatchListRequest
import com.nortania.modules.match.business.soccer.model.SoccerPeriodListRequest
import com.nortania.network.client.HttpClient
import app.rxutil.DisposableHelper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class MatchListPresenter(val issue: MatchIssue?, val key: String?) : BaseMvpContract.IMvpPresenter {
    private var view: MatchFollowView? = null
    private var periodDisposable: Disposable? = null
    private var listDisposable: Disposable? = null
    /**
     * Created lazily and kept across the previous-period and next-period load types; any other
     * load type replaces it.
     */
    private var manager: SoccerMatchListManager? = null
    private val matchList = arrayListOf<MatchModel>()

    // Index of the last period equal to the default period, or -1 when there is none.
    private fun findDefaultPeriodIndex(resp: MatchPeriodResp?): Int {
        resp ?: return -1
        // takeUnless turns an empty list into null, so a null or empty list yields -1.
        val data = resp.periodList?.takeUnless { it.isNullOrEmpty() } ?: return -1

        var index = -1
        for (i in data.indices) {
            val item = data[i]
            // The loop never breaks, so the last match wins: for periods [a, b, a] with default a,
            // the result is 2.
            if (item.period == resp.defaultPeriod) {
                index = i
            }
        }

        return index
    }

    fun attachView(view: MatchFollowView) {
        this.view = view
    }

    fun loadMatches(period: String?, type: String?) {
        // Cancels any in-flight list request so that an older response cannot be shown after a
        // newer one.
        DisposableHelper.disposeSafely(listDisposable)
        listDisposable = Observable.just("")
                .map {
                    val httpResp = HttpClient.getInstance().execute<List<MatchModel>>(SoccerMatchListRequest(issue, period, key), SoccerMatchListRequest.getListType())
                    val list = if (httpResp != null && httpResp.isSucceed()) httpResp.get() else null
                    // The RxJava 2 map operator may not emit null, so a failed or absent response
                    // is wrapped as a ValueHolder holding null.
                    ValueHolder(list)
                }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    if (view != null) {
                        // Paging loads keep the existing manager's state; any other type,
                        // including null, starts a fresh manager.
                        if (type == "load_type_back_period" || type == "load_type_pre_period") {
                            if (manager == null) {
                                manager = SoccerMatchListManager(issue)
                            }
                        }
                        else {
                            manager = SoccerMatchListManager(issue)
                        }

                        val c = manager?.appendPeriodMatches(type, key, it.value, matchList)
                        view?.showFollowList(type, c, manager)
                    }
                }, {
                    // On an error the view still gets a callback, with an empty list and no
                    // manager.
                    view?.showFollowList(type, listOf(), null)
                })
    }

    fun loadPeriods() {
        periodDisposable = Observable.just("")
                .map {
                    val request = SoccerPeriodListRequest(issue?.type, key)
                    val httpResp = HttpClient.getInstance().execute(request, MatchPeriodResp::class.java)
                    val r = if (httpResp != null && httpResp.isSucceed()) httpResp.get() else null

                    ValueHolder<MatchPeriodResp?>(r)
                }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    if (view != null) {
                        val idx = findDefaultPeriodIndex(it.value)
                        // The raw period list is passed along with the index, which is -1 when no
                        // default period was found.
                        view?.showPeriods(it?.value?.periodList, idx)
                    }
                }, {
                    view?.showPeriods(null, -1)
                })
    }

    override fun onDestroy() {
        view = null

        DisposableHelper.disposeSafely(periodDisposable)
        DisposableHelper.disposeSafely(listDisposable)
    }

    fun setMatchList(list: List<MatchModel>?) {
        // Contents are replaced in place, so the manager always works on the same list instance.
        matchList.clear()
        if (list != null) {
            matchList.addAll(list)
        }
    }
}
