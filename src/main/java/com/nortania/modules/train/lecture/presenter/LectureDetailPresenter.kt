/*
 * Fetches one lecture's detail model on the IO scheduler and passes it to the view on the main
 * thread without conversion. Call setView before loadLecture for the result to be shown. onDestroy
 * clears the view and disposes the request.
 */
package com.nortania.modules.train.lecture.presenter

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.train.home.model.LectureModel
import com.nortania.modules.train.lecture.LectureDetailView
import com.nortania.modules.train.lecture.teacher.TeacherDetailRequest
import com.nortania.network.client.HttpClient
import app.rxutil.DisposableHelper
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 讲座老师详情 Presenter。
 *
 * Loader        : fun loadLecture()（调 TeacherDetailRequest）。
 * Converter     : 无 — 直接传 LectureModel 给 View。
 * Tool          : DisposableHelper + ValueHolder.
 * Constructor   : constructor 带 lectureId。
 */
class LectureDetailPresenter(private val lectureId: String?) : BaseMvpContract.IMvpPresenter {

    private var view: LectureDetailView? = null
    private var disposable: Disposable? = null

    fun setView(view: LectureDetailView) {
        this.view = view
    }

    fun loadLecture() {
        val lectureId = this.lectureId
        disposable = Flowable.just("")
            .map {
                // The class argument types the response payload as a single LectureModel.
                val response = HttpClient.getInstance().execute(TeacherDetailRequest(lectureId), LectureModel::class.java)
                // A null or unsuccessful response yields null. It is wrapped in ValueHolder
                // because RxJava 2 does not allow null items in the stream.
                val data = if (response != null && response.isSucceed()) response.get() else null
                ValueHolder(data)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { holder: ValueHolder<LectureModel> ->
                    view?.let { v -> v.showLectureInfo(holder.value) }
                },
                { _ ->
                    view?.showLectureInfo(null)
                }
            )
    }

    override fun onDestroy() {
        view = null
        DisposableHelper.disposeSafely(disposable)
    }
}
