/*
 * Loads a camp's course content and turns it into a list of row presenters for the view. The camp
 * id comes from the detail set through setDetail, and the request runs on the io scheduler. The
 * result is built into rows on the main thread: a banner first, then one row per course entry. Any
 * bottom info is not added as a row. It is published through LiveEventBus on a channel tied to the
 * detail id.
 */
package com.nortania.modules.train.exercise.contract

import app.rxutil.DisposableHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.modules.businesscommon.ads.CommonAdsResp
import com.nortania.modules.businesscommon.model.CommonImageModel
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.home.business.maintab.vhs.RecBannerPresenter
import com.nortania.modules.train.exercise.model.ContentModel
import com.nortania.modules.train.exercise.model.CourseListRequest
import com.nortania.modules.train.exercise.model.ExerciseContentModel
import com.nortania.modules.train.exercise.model.ExerciseDetailModel
import com.nortania.modules.train.exercise.model.ExerciseEventContentModel
import com.nortania.modules.train.exercise.page.ExerciseContentCallback
import com.nortania.modules.train.exercise.page.ExerciseContentPresenter as IExerciseContentPresenter
import com.nortania.modules.train.exercise.vh.ExerciseContentPresenter as ExerciseContentItemPresenter
import com.nortania.network.client.HttpClient

import io.reactivex.disposables.Disposable

class ExerciseContentPresenter : IExerciseContentPresenter {
    private var view: ExerciseContentCallback? = null
    private var disposable: Disposable? = null
    /**
     * Read inside the io-thread map, so setDetail must come before load; a null detail sends a
     * null id in the request.
     */
    private var exerciseDetail: ExerciseDetailModel? = null

    private fun buildItems(model: ExerciseContentModel?): List<Any> {
        val result = ArrayList<Any>()
        // banner
        if (model != null && model.bannerInfo != null && model.bannerInfo.img != null) {
            val url = model.bannerInfo.img.url ?: ""
            if (url.isNotEmpty()) {
                val banners = ArrayList<CommonAdsResp>()
                val commonAds = CommonAdsResp()
                commonAds.imgUrl = CommonImageModel().apply {
                    this.url = model.bannerInfo.img.url
                }
                commonAds.url = model.bannerInfo.jumpUrl
                banners.add(commonAds)
                val bannerPresenter = RecBannerPresenter()
                bannerPresenter.ads = banners
                result.add(bannerPresenter)
            }
        }

        //bottom
        if (model?.bottomInfo != null) {
            // Bottom info is posted on a channel keyed by the detail id; a null id makes the key
            // end in "null".
            val event = ExerciseEventContentModel().apply {
                id = exerciseDetail?.id
                bottomInfo = model.bottomInfo
            }
            LiveEventBus
                    .get<Any>("exercise_content_bottom_refresh_" + exerciseDetail?.id)
                    .post(event)
        }

        // An empty course list still returns the banner row, if one was built.
        if (model?.list.isNullOrEmpty()) {
            return result
        }
        // Each row receives its item, the item before it (null for the first), and its index.
        model?.list?.forEachIndexed { index, item ->
            val pre = model.list.getOrNull(index - 1)
            result.add(
                    ExerciseContentItemPresenter(
                            item, pre, index
                    )
            )
        }
        return result
    }

    private fun loadContent() {
        disposable =
            io.reactivex.Observable.just("").map { s: String? ->
                val value = exerciseDetail
                val response = HttpClient.getInstance().execute(
                        CourseListRequest(value?.id),
                        ExerciseContentModel::class.java
                )
                // A non-success response gives a null model, which buildItems turns into an empty
                // list; only a thrown error sends null to onContentLoaded.
                val model = if (response?.isSucceed() == true) {
                    response.get()
                } else {
                    null
                }
                ValueHolder(model)
            }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({ holder: ValueHolder<ExerciseContentModel?> ->
                if (view != null) {
                    val result = buildItems(holder.value)
                    view?.onContentLoaded(result)
                }
            }, {
                if (view != null) {
                    view?.onContentLoaded(null)
                }
            })
    }

    override fun setView(view: ExerciseContentCallback) {
        this.view = view
    }

    override fun setDetail(detail: ExerciseDetailModel?) {
        this.exerciseDetail = detail
    }

    override fun load() {
        loadContent()
    }

    /**
     * Clearing the view makes a response that is still pending skip its callback.
     */
    override fun onDestroy() {
        view = null
        DisposableHelper.disposeSafely(disposable)
    }
}
