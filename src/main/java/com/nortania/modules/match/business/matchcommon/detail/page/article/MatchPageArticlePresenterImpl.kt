/*
 * Loads the plan counts and plan pages for one match off the main thread and hands the results to
 * the attached view. Each load wraps a blocking HttpClient.execute in a one-item RxJava stream
 * that runs on the io scheduler and delivers on the Android main thread. attachView must come
 * before any load. After onDestroy the view is null, so results that arrive later are dropped.
 * This class owns the page number for plan lists, while the caller supplies the play type on every
 * call.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.article

import app.rxutil.DisposableHelper
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.match.business.matchcommon.detail.model.MatchPlanCountRequest
import com.nortania.modules.match.business.matchcommon.detail.model.MatchPlanListRequest
import com.nortania.modules.match.business.matchcommon.detail.model.MatchPlanResp
import com.nortania.modules.match.business.matchcommon.detail.model.MatchPlanTabModel
import com.nortania.modules.match.business.matchcommon.detail.page.article.vhs.MatchPlanItemPresenter
import com.nortania.network.client.HttpClient
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.disposables.Disposable

class MatchPageArticlePresenterImpl(
    sportId: String?,
    val matchId: String?
) : MatchPageArticlePresenter {
    /**
     * Null before attachView and after onDestroy, and both result callbacks check it.
     */
    private var view: MatchPageArticleView? = null
    /**
     * Holds the latest article stream so that a refresh can dispose it.
     */
    private var articleDisposable: Disposable? = null
    private var planDisposable: Disposable? = null
    /**
     * The last page requested. A refresh resets it to 1 and load-more adds one.
     */
    private var currentPage = 1

    override fun attachView(view: MatchPageArticleView) {
        this.view = view
    }

    override fun loadPlanTabs() {
        // just("") only supplies one item so that map runs the request once on the io thread; the
        // string itself is ignored.
        planDisposable = io.reactivex.Observable.just("")
            .map(object : Function<String, ValueHolder<List<MatchPlanTabModel>?>> {
                override fun apply(s: String): ValueHolder<List<MatchPlanTabModel>?> {
                    val response = HttpClient.getInstance().execute<List<MatchPlanTabModel>>(
                        MatchPlanCountRequest(matchId),
                        MatchPlanCountRequest.getTabListType()
                    )
                    // A null response, or one where isSucceed() is false, yields a null list. The
                    // view then gets null, the same as when the stream fails.
                    val list: List<MatchPlanTabModel>? = if (response != null && response.isSucceed()) {
                        response.get()
                    } else {
                        null
                    }
                    // The list is wrapped because RxJava 2 streams cannot emit null, and a failed
                    // response yields null here.
                    return ValueHolder(list)
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ValueHolder<List<MatchPlanTabModel>?>> {
                override fun accept(holder: ValueHolder<List<MatchPlanTabModel>?>) {
                    if (view != null) {
                        view?.showPlanTabs(holder.value)
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(error: Throwable) {
                    if (view != null) {
                        view?.showPlanTabs(null)
                    }
                }
            })
    }

    /**
     * Called from the fragment's onDestroyView. Any load started after this still runs, but its
     * result is dropped because view is null.
     */
    override fun onDestroy() {
        view = null
        DisposableHelper.disposeSafely(articleDisposable)
        DisposableHelper.disposeSafely(planDisposable)
        HttpClient.getInstance().cancel(this)
    }

    /**
     * currentPage is read here, before the request is built inside apply. Two load-more calls
     * after a refresh ask for pages 2 and 3.
     */
    override fun loadArticles(refresh: Boolean, playType: Int) {
        if (refresh) {
            // Disposing the previous stream keeps an older page that is still in flight from
            // reaching the view after the new first page.
            DisposableHelper.disposeSafely(articleDisposable)
            currentPage = 1
        } else {
            currentPage++
        }
        val page = currentPage
        articleDisposable = io.reactivex.Observable.just("")
            .map(object : Function<String, ValueHolder<List<MatchPlanResp>?>> {
                override fun apply(s: String): ValueHolder<List<MatchPlanResp>?> {
                    val response = HttpClient.getInstance().execute<List<MatchPlanResp>>(
                        MatchPlanListRequest(matchId, playType, page),
                        MatchPlanListRequest.getPlanListType()
                    )
                    // A null response, or one where isSucceed() is false, ends here as an empty
                    // list rather than as an error.
                    val list: List<MatchPlanResp>? = if (response != null && response.isSucceed()) {
                        response.get()
                    } else {
                        null
                    }
                    return ValueHolder(list)
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ValueHolder<List<MatchPlanResp>?>> {
                override fun accept(holder: ValueHolder<List<MatchPlanResp>?>) {
                    if (view != null) {
                        // toPlanItems turns null into an empty list, so on this path the view
                        // never receives null. Null only comes from the error path below.
                        val list = toPlanItems(holder.value)
                        if (refresh) {
                            view?.showArticles(list)
                        } else {
                            view?.appendArticles(list)
                        }
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(error: Throwable) {
                    if (view != null) {
                        // the failed page is not counted as loaded
                        currentPage--
                        if (refresh) {
                            view?.showArticles(null)
                        } else {
                            view?.appendArticles(null)
                        }
                    }
                }
            })
    }

    /**
     * Wraps each response in a MatchPlanItemPresenter. Null or empty input returns a new empty list, never
     * null.
     */
    private fun toPlanItems(list: List<MatchPlanResp>?): List<Any> {
        val list1: MutableList<Any> = ArrayList<Any>()
        if (list == null || list.isEmpty()) {
            return list1
        }
        for (resp in list) {
            list1.add(MatchPlanItemPresenter(resp))
        }
        return list1
    }
}
