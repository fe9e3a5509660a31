/*
 * Loads data for the follow page off the main thread and hands results to the attached view. Each
 * fetcher runs an HTTP request on the io scheduler and wraps the payload in a ValueHolder, or null
 * on failure; results come back on the main thread. loadTabs fetches the tab list once. loadTab
 * fetches one tab's items, turns them into item presenters, and replaces empty or failed results
 * with an empty-state or reload placeholder. attachView must come before any load, since results
 * are dropped while the view is null.
 */
package com.nortania.modules.home.business.maintab.tabfollow

import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.home.business.maintab.model.FollowListRequest
import com.nortania.modules.home.business.maintab.model.HomeFollowResponse
import com.nortania.modules.home.business.maintab.vhs.UserFollowPresenter
import com.nortania.modules.main.service.model.CommonTabResponse
import com.nortania.modules.main.service.model.TopFollowRequest
import com.nortania.modules.train.follow.vh.TrainFollowItemPresenter
import com.nortania.modules.train.home.model.LectureModel
import com.nortania.modules.train.home.model.TeacherFollowListRequest
import com.nortania.network.client.HttpClient
import com.nortania.sk.R
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.ArrayList
import java.util.Collections

class HomeFollowPresenterImpl : HomeFollowPresenter {
    private var view: HomeFollowView? = null
    /**
     * Holds only the current loadTab subscription, so a new load or onDestroy can cancel it.
     */
    private var subscription: io.reactivex.disposables.Disposable? = null

    /**
     * The input string is ignored. The ValueHolder wrapper is needed because an RxJava 2 map must
     * not return null, so a failed or missing response becomes a null value instead.
     */
    private val TabFetcher = Function<String, ValueHolder<CommonTabResponse?>> {
        val tabResp = HttpClient.getInstance().execute(TopFollowRequest(), CommonTabResponse::class.java)
        ValueHolder(if (tabResp != null && tabResp.isSucceed()) tabResp.get() else null)
    }

    private val MerchantFetcher = Function<String, ValueHolder<List<HomeFollowResponse>?>> {
        val merchantResp = HttpClient.getInstance().execute<List<HomeFollowResponse>>(FollowListRequest(), FollowListRequest.followListType)
        ValueHolder(if (merchantResp != null && merchantResp.isSucceed()) merchantResp.get() else null)
    }

    private val LectureFetcher = Function<String, ValueHolder<List<LectureModel>?>> {
        val lectureResp = HttpClient.getInstance().execute<List<LectureModel>>(TeacherFollowListRequest(), TeacherFollowListRequest.type)
        ValueHolder(if (lectureResp != null && lectureResp.isSucceed()) lectureResp.get() else null)
    }

    /**
     * Disposing first means an earlier, slower request for the other tab cannot overwrite the list
     * rendered for this one.
     */
    override fun loadTab(tab: String?) {
        app.rxutil.DisposableHelper.disposeSafely(subscription)
        // Any key other than "merchant", including null, loads the teacher list.
        if (tab == "merchant") {
            // The empty string only triggers the map; the fetcher ignores it.
            subscription = Observable.just("")
                .map(MerchantFetcher).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ holder ->
                    if (view != null) {
                        val merchantList = holder.value.toResponseItems()
                        // A failed request and an empty response both end here, since the
                        // conversion turns null into an empty list.
                        if (merchantList.isNullOrEmpty()) {
                            val emptyPresenter = EmptyViewFactory.createEmpty()
                            // empty-state icon
                            emptyPresenter.iconRes = R.mipmap.common_empty_icon
                            emptyPresenter.text = "暂无数据~"
                            view?.renderView(Collections.singletonList(emptyPresenter as Any))
                        } else {
                            view?.renderView(merchantList)
                        }
                    }
                }, {
                    // Any error from the chain shows a single reload placeholder instead of the
                    // list.
                    if (view != null) {
                        view?.renderView(Collections.singletonList(EmptyViewFactory.createReload()))
                    }
                })
        } else {
            subscription = Observable.just("")
                .map(LectureFetcher).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ holder ->
                    if (view != null) {
                        val lectureList = holder.value.toLectureItems()
                        if (lectureList.isNullOrEmpty()) {
                            val emptyPresenter = EmptyViewFactory.createEmpty()
                            // empty-state icon
                            emptyPresenter.iconRes = R.mipmap.common_empty_icon
                            emptyPresenter.text = "暂无数据~"
                            view?.renderView(Collections.singletonList(emptyPresenter as Any))
                        } else {
                            view?.renderView(lectureList)
                        }
                    }
                }, {
                    if (view != null) {
                        view?.renderView(Collections.singletonList(EmptyViewFactory.createReload()))
                    }
                })
        }
    }

    fun attachView(view: HomeFollowView) {
        this.view = view
    }

    fun loadTabs() {
        // A failure reaches renderTabs as null, which the fragment treats like an empty tab list.
        Observable.just("")
            .map(TabFetcher).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ holder ->
                if (view != null) {
                    view?.renderTabs(holder.value)
                }
            }, {
                if (view != null) {
                    view?.renderTabs(null)
                }
            })
    }

    /**
     * After this, no load result reaches the view, and the pending loadTab request is disposed.
     */
    override fun onDestroy() {
        view = null
        app.rxutil.DisposableHelper.disposeSafely(subscription)
    }

    /**
     * Wraps each follow response in a UserFollowPresenter for the adapter; null or empty input
     * yields a new empty list, never null.
     */
    private fun List<HomeFollowResponse>?.toResponseItems(): List<Any> {
        val temp = ArrayList<Any>()
        if (this.isNullOrEmpty()) {
            return temp
        }
        this?.forEach {
            temp.add(UserFollowPresenter(it))
        }
        return temp
    }

    /**
     * Same conversion for teacher models, wrapping each one in a TrainFollowItemPresenter.
     */
    private fun List<LectureModel>?.toLectureItems(): List<Any> {
        val temp = ArrayList<Any>()
        if (this.isNullOrEmpty()) {
            return temp
        }
        this?.forEach {
            temp.add(TrainFollowItemPresenter(it))
        }
        return temp
    }

}
