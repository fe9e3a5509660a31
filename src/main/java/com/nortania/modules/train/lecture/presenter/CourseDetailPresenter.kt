/*
 * Loads the video list for one course on an IO thread and shows one LectureCourseItemPresenter row
 * per result on the main thread. Call setView before loadCourseDetail, or the result is dropped.
 * An empty or missing result becomes a single empty-state item with an icon. Any error in the
 * stream becomes a single reload item. onDestroy clears the view and disposes the subscription, so
 * a late result is ignored.
 */
package com.nortania.modules.train.lecture.presenter

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.train.home.model.CourseSimpleModel
import com.nortania.modules.train.lecture.detail.CourseView
import com.nortania.modules.train.lecture.vh.LectureCourseItemPresenter
import com.nortania.modules.train.lecture.teacher.TeacherVideoRequest
import com.nortania.network.client.HttpClient
import app.rxutil.DisposableHelper
import com.nortania.sk.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 讲座视频（TeacherVideo）列表页 Presenter。
 *
 * Loader        : fun loadCourseDetail()（调 TeacherVideoRequest）。
 * Converter     : buildCourseItems()（Any 形态 LectureCourseItemPresenter）。
 * Tool          : DisposableHelper.
 * Constructor   : constructor 带 courseId。
 */
class CourseDetailPresenter(private val courseId: String?) : BaseMvpContract.IMvpPresenter {

    private var view: CourseView? = null
    private var disposable: Disposable? = null

    fun setView(view: CourseView) {
        this.view = view
    }

    fun loadCourseDetail() {
        val courseId = this.courseId
        // The emitted string only starts the chain and is ignored. The request runs inside map, so
        // subscribeOn moves it onto the IO scheduler.
        disposable = Flowable.just("")
            .map {
                val response = HttpClient.getInstance().execute<List<CourseSimpleModel>>(TeacherVideoRequest(courseId), TeacherVideoRequest.getCourseListType())
                // A null or unsuccessful response gives a null list, not an error. That case
                // reaches the empty-state branch, not the reload branch.
                val list = if (response != null && response.isSucceed()) response.get() else null
                // RxJava 2 does not allow null items, so the possibly null list is wrapped instead
                // of emitted directly.
                ValueHolder(list)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { holder: ValueHolder<List<CourseSimpleModel>> ->
                    view?.let { v ->
                        val items = buildCourseItems(holder.value)
                        if (items.isEmpty()) {
                            val presenter = EmptyViewFactory.createEmpty()
                            presenter.iconRes = R.mipmap.common_empty_icon
                            v.showList(listOf(presenter))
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
        view = null
        DisposableHelper.disposeSafely(disposable)
    }

    /**
     * Builds one presenter per model, in input order. Null or empty input returns the new empty
     * list, which the caller turns into the empty state.
     */
    private fun buildCourseItems(list: List<CourseSimpleModel>?): List<@JvmSuppressWildcards Any> {
        val items = arrayListOf<Any>()
        if (list.isNullOrEmpty()) {
            return items
        }
        for (item in list) {
            items.add(LectureCourseItemPresenter(item))
        }
        return items
    }
}
