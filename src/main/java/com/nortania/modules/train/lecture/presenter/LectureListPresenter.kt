/*
 * Loads the full lecture list, with no id, and shows one LectureAllItemPresenter row per lecture.
 * loadLectures maps a trigger item through LectureListFetcher on the IO scheduler, then builds the
 * rows on the main thread. An empty result becomes one empty-state item, and an error becomes one
 * reload item. The presenter keeps one subscription, which is disposed by a new load or by
 * onDestroy.
 */
package com.nortania.modules.train.lecture.presenter

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.train.home.model.LectureModel
import com.nortania.modules.train.home.model.TeacherAllRequest
import com.nortania.modules.train.lecture.LectureListView
import com.nortania.modules.train.lecture.vh.LectureAllItemPresenter
import com.nortania.network.client.HttpClient
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * 讲座列表页 Presenter。
 *
 * Loader        : LectureListFetcher（调 TeacherAllRequest）。
 * Converter     : buildItems()（Any 形态 LectureAllItemPresenter）。
 * Tool          : EmptyViewFactory.
 */
class LectureListPresenter : BaseMvpContract.IMvpPresenter {

    private var view: LectureListView? = null
    private var disposable: Disposable? = null

    fun setView(view: LectureListView) {
        this.view = view
    }

    fun loadLectures() {
        // The previous subscription is disposed first, so after repeated calls only the latest
        // request can update the view.
        disposable?.dispose()
        disposable = Flowable.just("")
            .map(LectureListFetcher())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { holder ->
                    view?.let { v ->
                        val items = buildItems(holder.value)
                        if (items.isEmpty()) {
                            // This empty item keeps the factory defaults, and no icon is set on
                            // it.
                            v.showList(listOf(EmptyViewFactory.createEmpty()))
                        } else {
                            v.showList(items)
                        }
                    }
                },
                { _ ->
                    view?.showList(listOf(EmptyViewFactory.createReload()))
                }
            )
    }

    override fun onDestroy() {
        disposable?.dispose()
        disposable = null
        view = null
    }

    /**
     * Null or empty input returns the new empty list. Otherwise it adds one presenter per lecture,
     * in order.
     */
    private fun buildItems(list: List<LectureModel>?): List<@JvmSuppressWildcards Any> {
        val items = arrayListOf<Any>()
        if (list.isNullOrEmpty()) {
            return items
        }
        for (item in list) {
            items.add(LectureAllItemPresenter(item))
        }
        return items
    }

    /**
     * Runs inside map on the IO thread and ignores its input string. A null or failed response
     * becomes a ValueHolder holding null, which ends in the empty state rather than the reload
     * item.
     */
    private class LectureListFetcher : Function<String, ValueHolder<List<LectureModel>>> {
        override fun apply(s: String): ValueHolder<List<LectureModel>> {
            val response = HttpClient.getInstance().execute<List<LectureModel>>(TeacherAllRequest(), TeacherAllRequest.type)
            val list = if (response != null && response.isSucceed()) response.get() else null
            return ValueHolder(list)
        }
    }
}
