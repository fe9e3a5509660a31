/*
 * Loads the PPT list for one course off the main thread and shows one CoursewareItemPresenter row
 * per result. After setView, loadCourses runs the request on the IO scheduler and wraps the
 * possibly null list in a ValueHolder. It then builds the rows on the main thread. Stream errors
 * show a single reload item. onDestroy clears the view and disposes the subscription.
 */
package com.nortania.modules.train.lecture.presenter

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.train.home.model.CourseSimpleModel
import com.nortania.modules.train.home.vh.CoursewareItemPresenter
import com.nortania.modules.train.lecture.detail.CoursewareView
import com.nortania.modules.train.lecture.teacher.TeacherPptRequest
import com.nortania.network.client.HttpClient
import app.rxutil.DisposableHelper
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 讲座 PPT 列表页 Presenter。
 *
 * Loader        : fun loadCourses()（调 TeacherPptRequest）。
 * Converter     : buildCourseItems()（Any 形态 CoursewareItemPresenter）。
 * Tool          : DisposableHelper.
 * Constructor   : constructor 带 courseId。
 */
class CourseListPresenter(private val courseId: String?) : BaseMvpContract.IMvpPresenter {

    private var view: CoursewareView? = null
    private var disposable: Disposable? = null

    fun setView(view: CoursewareView) {
        this.view = view
    }

    fun loadCourses() {
        val courseId = this.courseId
        disposable = Flowable.just("")
            .map {
                val response = HttpClient.getInstance().execute<List<CourseSimpleModel>>(TeacherPptRequest(courseId), TeacherPptRequest.getPptListType())
                // A null or failed response becomes a null list rather than an error, so no reload
                // item is shown in that case.
                val list = if (response != null && response.isSucceed()) response.get() else null
                ValueHolder(list)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { holder: ValueHolder<List<CourseSimpleModel>> ->
                    view?.let { v -> v.showList(buildCourseItems(holder.value)) }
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
     * Null or empty input returns the new empty list. Otherwise it adds one presenter per model,
     * in order.
     */
    private fun buildCourseItems(list: List<CourseSimpleModel>?): List<@JvmSuppressWildcards Any> {
        val items = arrayListOf<Any>()
        if (list.isNullOrEmpty()) {
            return items
        }
        for (item in list) {
            items.add(CoursewareItemPresenter(item))
        }
        return items
    }
}
