/*
 * Loads the followed lectures off the main thread and hands display items to an attached
 * LectureFollowView. loadLectures runs FetchLectures on the io scheduler, then on the main thread
 * wraps each LectureModel in a TrainFollowItemPresenter. An empty result is shown as one empty
 * item, and a failure as one reload item. attachView must come first for results to show;
 * onDestroy cancels the request and detaches the view.
 */
package com.nortania.modules.train.follow.presenter

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.train.follow.LectureFollowView
import com.nortania.modules.train.follow.vh.TrainFollowItemPresenter
import com.nortania.modules.train.home.model.LectureModel
import com.nortania.modules.train.home.model.TeacherFollowListRequest
import com.nortania.network.client.HttpClient

import com.nortania.sk.R
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import io.reactivex.disposables.Disposable

import java.util.Collections

class LectureFollowPresenter: BaseMvpContract.IMvpPresenter {

    private var view: LectureFollowView? = null

    fun loadLectures() {
        // Dropping the previous subscription means only the latest request can deliver, so
        // overlapping refreshes never show older results.
        disposable?.dispose()
        // The empty string is only a trigger value; the blocking HTTP call happens in the map step
        // on the io scheduler.
        disposable = io.reactivex.Observable.just("").map(FetchLectures).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // The view may have been detached by onDestroy while the request was running.
                    if (view == null) {
                        return@Consumer
                    }
                    val list = mapLectures(it.value)
                    // A null list, an unsuccessful response and an empty list all arrive here as
                    // an empty list.
                    if (list.isEmpty()) {
                        val emptyItem = EmptyViewFactory.createEmpty().apply {
                            iconRes = R.mipmap.common_empty_icon
                            text = "暂无数据~"
                        }
                        view?.showLectures(Collections.singletonList(emptyItem))
                    } else {
                        view?.showLectures(list)
                    }
                }, Consumer {
                    // 请求失败，显示网络错误空页
                    if (view == null) {
                        return@Consumer
                    }
                    // Any exception thrown in the chain, such as one from the request, shows a
                    // single reload placeholder.
                    view?.showLectures(Collections.singletonList(EmptyViewFactory.createReload()))
                })
    }

    private fun mapLectures(lectureList: List<LectureModel>?): List<Any> {
        val items = ArrayList<Any>()
        if (lectureList.isNullOrEmpty()) {
            return items
        }

        lectureList.forEach {
            items.add(TrainFollowItemPresenter(it))
        }
        return items
    }

    fun attachView(view: LectureFollowView) {
        this.view = view
    }

    private var disposable: Disposable? = null
    override fun onDestroy() {
        disposable?.dispose()
        disposable = null
        this.view = null
    }


    /**
     * The list is wrapped because RxJava 2 rejects null emissions, and the list may be null.
     */
    private object FetchLectures: Function<String, ValueHolder<List<LectureModel>?>> {
        override fun apply(input: String): ValueHolder<List<LectureModel>?> {
            val listReq = TeacherFollowListRequest()
            val resultListResponse = HttpClient.getInstance().execute<List<LectureModel>>(listReq, TeacherFollowListRequest.type)
            // A null or unsuccessful response becomes null rather than an error, so it shows the
            // empty item and not the reload item.
            val lectureList = if (resultListResponse != null && resultListResponse.isSucceed()) {
                resultListResponse.get()
            } else null
            return ValueHolder(lectureList)
        }
    }
}
