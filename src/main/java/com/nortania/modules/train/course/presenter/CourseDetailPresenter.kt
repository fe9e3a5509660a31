/*
 * Loads a course's detail for the course screen and turns it into ordered row presenters for
 * CourseDetailView; it can also reload the comments and buy the course. loadDetail picks its path
 * from courseType. Camp and live courses fetch one course model from their own request, and any
 * other type zips the detail request with the comment request. Network calls run inside map on the
 * io scheduler and results come back on the main thread. Each callback checks the view that
 * attachView set and onDestroy clears, and each running call is kept in its own Disposable field.
 */
package com.nortania.modules.train.course.presenter

import app.rxutil.DisposableHelper
import com.nortania.core.R
import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.core.device.DpiUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.resources.ColorUtils
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.train.course.CourseDetailView
import com.nortania.modules.train.course.model.CampCourseRequest
import com.nortania.modules.train.course.model.CommentListRequest
import com.nortania.modules.train.course.model.CommentModel
import com.nortania.modules.train.course.model.VideoDetailRequest as CourseDetailRequest
import com.nortania.modules.train.course.model.CourseModelResp
import com.nortania.modules.train.course.model.CourseVideoSectionModel
import com.nortania.modules.train.course.model.LiveVideoDetailRequest as LiveCourseRequest
import com.nortania.modules.train.course.model.VideoPayRequest as PurchaseCourseRequest
import com.nortania.modules.train.course.vh.CommentItemPresenter
import com.nortania.modules.train.course.vh.CourseCommentTitlePresenter
import com.nortania.modules.train.course.vh.CourseListTitlePresenter
import com.nortania.modules.train.lecture.vh.LectureDescPresenter
import com.nortania.network.client.HttpClient
import com.nortania.network.request.BaseRequest
import com.nortania.network.response.BaseResponse
import com.nortania.network.response.BusinessRequestException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/**
 * courseType chooses both the request path in loadDetail and the camp placeholder in
 * buildDescItems; the two callbacks are only handed on to the section title row.
 */
class CourseDetailPresenter(
        private val courseId: String?,
        private val courseType: String?,
        private val sectionClickListener: (model: CourseVideoSectionModel) -> Unit,
        private val onClickCallback: () -> Unit) : BaseMvpContract.IMvpPresenter {
    /**
     * Set by attachView and cleared by onDestroy; the callbacks check or safe-call it, so results
     * that arrive after destroy are dropped.
     */
    private var view: CourseDetailView? = null
    private var subscription: Disposable? = null
    private var purchaseSubscription: Disposable? = null
    private var commentSubscription: Disposable? = null

    /**
     * Combines the detail and comment holders into one Pair for zip; either side may carry null
     * when its request failed, and the pair still goes to the success path.
     */
    private object DetailZipper : BiFunction<ValueHolder<CourseModelResp?>, ValueHolder<List<CommentModel>?>, Pair<CourseModelResp?, List<CommentModel>?>> {
        override fun apply(t1: ValueHolder<CourseModelResp?>, t2: ValueHolder<List<CommentModel>?>): Pair<CourseModelResp?, List<CommentModel>?> {
            return Pair(t1.value, t2.value)
        }
    }

    /**
     * Returns no rows for null or empty comments, so the title row only appears above at least one
     * comment: three comments give four rows.
     */
    private fun buildCommentItems(comments: List<CommentModel>?): List<Any> {
        val result = mutableListOf<Any>()
        if (comments.isNullOrEmpty()) {
            return result
        }
        result.add(CourseCommentTitlePresenter())
        for (comment in comments) {
            result.add(CommentItemPresenter(comment))
        }
        return result
    }

    /**
     * Yields the description row only when desc is non-empty, plus a placeholder row for camp
     * courses; a null model or an empty desc gives an empty list.
     */
    private fun buildDescItems(model: CourseModelResp?): List<Any> {
        val result = mutableListOf<Any>()
        val desc = model?.desc
        if (desc.isNullOrEmpty()) {
            return result
        }
        // Desc presenter.
        result.add(LectureDescPresenter(model?.desc!!))
        if (courseType == "camp") {
            // 训练营介绍下面加 20dp 透明占位。
            val emptyView = EmptyViewFactory.createPlaceHolder(ColorUtils.getColorInt(R.color.c_transparent), DpiUtil.dp2px(20f))
            result.add(emptyView)
        }
        return result
    }

    /**
     * An empty details list yields no rows, but a null details list on a non-null model still
     * produces the title row, which receives the model, courseType and both click callbacks.
     */
    private fun buildDetailItems(model: CourseModelResp?): List<Any> {
        val result = mutableListOf<Any>()
        if (model?.details?.isEmpty() == true) {
            return result
        }
        result.add(CourseListTitlePresenter(model!!, courseType, sectionClickListener, onClickCallback))
        return result
    }

    /**
     * A null or unsuccessful response becomes a holder with a null list rather than an error, so
     * only a thrown exception reaches an onError handler.
     */
    private fun requestComments(): Observable<ValueHolder<List<CommentModel>?>> {
        return Observable.just("").map {
            val response = HttpClient.getInstance().execute<List<CommentModel>>(CommentListRequest(courseId), CommentListRequest.commentListType())
            var list: List<CommentModel>? = null
            if (response != null && response.isSucceed()) {
                list = response.get()
            }
            ValueHolder<List<CommentModel>?>(list)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Same pattern as requestComments, for the course model; the ValueHolder lets a missing result
     * travel as null, which RxJava 2 does not accept as a bare item.
     */
    private fun requestCourse(): Observable<ValueHolder<CourseModelResp?>> {
        return Observable.just("").map {
            val response = HttpClient.getInstance().execute<CourseModelResp>(CourseDetailRequest(courseId), CourseModelResp::class.java)
            var result: CourseModelResp? = null
            if (response != null && response.isSucceed()) {
                result = response.get()
            }
            ValueHolder<CourseModelResp?>(result)
        }.subscribeOn(Schedulers.io())
    }

    fun loadDetail() {
        // Camp and live courses load without comments, so the view receives null comments and an
        // empty comment row list.
        if (courseType == "camp" || courseType == "live") {
            subscription = Observable.just("").map {
                // Only live uses LiveCourseRequest; camp uses CampCourseRequest.
                val request: BaseRequest = if (courseType == "live") {
                    LiveCourseRequest(courseId)
                } else {
                    CampCourseRequest(courseId)
                }
                val response = HttpClient.getInstance().execute(request, CourseModelResp::class.java)
                var courseModel: CourseModelResp? = null
                if (response != null && response.isSucceed()) {
                    courseModel = response.get()
                }
                ValueHolder(courseModel)
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ valueHolder ->
                // Build items by one single course list.
                if (view != null) {
                    // Section title rows come before description rows in the item order.
                    val items = mutableListOf<Any>()
                    items.addAll(buildDetailItems(valueHolder.value))
                    items.addAll(buildDescItems(valueHolder.value))
                    view?.onCourseLoaded(valueHolder.value, null, items, buildCommentItems(null))
                }
            }, { t ->
                if (view != null) {
                    // A thrown error clears the page: the model and comments are null and both row
                    // lists are empty.
                    val items = emptyList<Any>()
                    val comments = emptyList<Any>()
                    view?.onCourseLoaded(null, null, items, comments)
                }
            })
        } else {
            // zip emits once both requests have produced their single holder; each source already
            // subscribes on io, so both run in parallel, and an exception in either skips the
            // success path.
            subscription = Observable.zip(requestCourse(), requestComments(), DetailZipper)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ pair ->
                        // Build items by one single course list.
                        if (view != null) {
                            val items = mutableListOf<Any>()
                            items.addAll(buildDetailItems(pair.first))
                            items.addAll(buildDescItems(pair.first))
                            view?.onCourseLoaded(pair.first, pair.second, items, buildCommentItems(pair.second))
                        }
                    }, {
                        if (view != null) {
                            val items = emptyList<Any>()
                            val comments = emptyList<Any>()
                            view?.onCourseLoaded(null, null, items, comments)
                        }
                    })
        }

    }

    fun attachView(view: CourseDetailView) {
        this.view = view
    }

    /**
     * Clearing the view first means any callback still delivered finds null and does nothing.
     */
    override fun onDestroy() {
        view = null
        DisposableHelper.disposeSafely(subscription)
        DisposableHelper.disposeSafely(purchaseSubscription)
    }

    /**
     * Reloads only the comment rows; a failed call still reports an empty list so the view can
     * update.
     */
    fun refreshComments() {
        commentSubscription = requestComments()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ value ->
                    if (view != null) {
                        view?.onCommentsLoaded(buildCommentItems(value.value))
                    }
                }, {
                    if (view != null) {
                        view?.onCommentsLoaded(emptyList())
                    }
                })
    }

    fun buyCourse(productId: String) {
        purchaseSubscription = Observable.just("")
                .map {
                    val response = HttpClient.getInstance().execute(PurchaseCourseRequest(courseId, productId), BaseResponse::class.java)
                    ValueHolder(response)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data: ValueHolder<com.yanzhenjie.nohttp.rest.RestResponse<BaseResponse>?> ->
                    val data = data.value
                    // A purchase counts as done only when getResult() is non-null and its code is
                    // 0. Anything else falls through to the exception handling below.
                    var isSuccess = false
                    if (data != null) {
                        val response = data.getResult()
                        if (response != null) {
                            if (response.code == 0) {
                                isSuccess = true
                                ArenaToast.toast("购买成功")
                                view?.onBuySuccess()
                            }
                        }
                    }
                    // On failure, only a BusinessRequestException gives feedback: code 6102 calls
                    // onInsufficientBalance, otherwise a non-empty msg is toasted; other exception
                    // types or an empty message show nothing.
                    if (!isSuccess) {
                        val exception = data?.getException()
                        if (exception is BusinessRequestException) {
                            val code = exception.code
                            val msg = exception.msg
                            if (code != null && code == 6102) {
                                view?.onInsufficientBalance()
                            } else if (msg != null && msg.isNotEmpty()) {
                                ArenaToast.toast(msg)
                            }
                        }
                    }
                });
    }
}
