/*
 * Loads a paged list of courses for CoursePageView and maps each item to a row presenter, with the
 * row type chosen by listType. loadCourses updates the page counter before the request and reads
 * it again in the callbacks to decide between replacing and appending the rows.
 */
package com.nortania.modules.train.course.presenter

import app.rxutil.DisposableHelper
import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.train.course.model.CourseListRequest
import com.nortania.modules.train.course.page.CoursePageView
import com.nortania.modules.train.home.model.CourseSimpleModel
import com.nortania.modules.train.home.vh.CoursewareItemPresenter
import com.nortania.modules.train.course.vh.CourseSimplePresenter
import com.nortania.network.client.HttpClient
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CourseListPresenter(private val courseType: String?,
                          private val listType: Int?) : BaseMvpContract.IMvpPresenter {
    private var view: CoursePageView? = null
    private var subscription: Disposable? = null
    /**
     * Page of the latest request; it starts at 1, is reset by a refresh and advanced by each
     * load-more.
     */
    private var page = 1

    private fun buildCourseItems(items: List<CourseSimpleModel>?): List<Any> {
        val result = mutableListOf<Any>()
        if (items.isNullOrEmpty()) {
            return result
        }
        for (model in items) {
            result.add(CourseSimplePresenter(model))
        }
        return result
    }

    private fun buildHomeCourseItems(items: List<CourseSimpleModel>?): List<Any> {
        val result = mutableListOf<Any>()
        if (items.isNullOrEmpty()) {
            return result
        }
        for (model in items) {
            result.add(CoursewareItemPresenter(model))
        }
        return result
    }

    fun attachView(view: CoursePageView) {
        this.view = view
    }

    /**
     * Example: after a refresh (page 1), two load-more calls request pages 2 and 3, and each
     * result is appended to the list.
     */
    fun loadCourses(refresh: Boolean) {
        if (refresh) {
            page = 1
        } else {
            ++page
        }
        subscription = Observable.just("").map {
            val response = HttpClient.getInstance().execute<List<CourseSimpleModel>>(CourseListRequest(listType, courseType, page), CourseListRequest.courseListType())
            var courses: List<CourseSimpleModel>? = null
            if (response != null && response.isSucceed()) {
                courses = response.get()
            }
            ValueHolder(courses)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ valueHolder ->
            if (view == null) {
                return@subscribe
            }
            // Only listType 1 builds CourseSimplePresenter rows; null or any other value builds
            // CoursewareItemPresenter rows.
            val items = if (listType == null || listType != 1) {
                buildHomeCourseItems(valueHolder.value)
            } else {
                buildCourseItems(valueHolder.value)
            }
            if (page == 1) {
                view?.showCourseList(items)
            } else {
                view?.appendCourseList(items)
            }
        }, {
            if (view == null) {
                return@subscribe
            }
            // The post-decrement tests the failed page and then steps back one: if page 3 fails,
            // the counter returns to 2 and the next load-more asks for page 3 again, while a
            // failed first page passes null to showCourseList.
            if (page-- == 1) {
                view?.showCourseList(null)
            } else {
                view?.appendCourseList(null)
            }
        })
    }

    override fun onDestroy() {
        view = null
        DisposableHelper.disposeSafely(subscription)
    }
}
