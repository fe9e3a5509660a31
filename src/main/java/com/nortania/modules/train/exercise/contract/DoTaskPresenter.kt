/*
 * Drives the camp task page by loading a task's info and submitting the learner's work, handing
 * each result to an attached DoTaskView on the main thread. Both server requests run in a one-item
 * RxJava chain that executes on the io scheduler and wraps the possibly null model in a
 * ValueHolder. toPublish chains the uploads: images go through FeedPublishManager.instance, a
 * video cover through instance2 and the video file through TaskPublishManager. The collected ids
 * and the video id end in requestCertificate, which reports to showCertificateResult. Results
 * reach the page only after attachView; onDestroy drops the view and disposes the three stored
 * subscriptions.
 */
package com.nortania.modules.train.exercise.contract

import android.content.Context
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.mine.business.setting.userinfo.model.FeedPublishManager
import com.nortania.modules.mine.business.setting.userinfo.model.PublishCallback
import com.nortania.modules.mine.business.setting.userinfo.model.PublishTask
import com.nortania.modules.train.exercise.model.CampWorkInfoRequest
import com.nortania.modules.train.exercise.model.CertificateModel
import com.nortania.modules.train.exercise.model.TaskInfoModel
import com.nortania.modules.train.exercise.model.TaskPublishManager
import com.nortania.modules.train.exercise.model.WorkPublishRequest
import com.nortania.modules.train.exercise.page.DoTaskContract
import com.nortania.modules.train.exercise.page.DoTaskView
import com.nortania.network.client.HttpClient
import app.rxutil.DisposableHelper
import io.reactivex.functions.Function
import io.reactivex.disposables.Disposable

/**
 * 训练营任务 presenter
 */
class DoTaskPresenter : DoTaskContract.Presenter {

    /**
     * Nullable so that results arriving before attachView or after onDestroy are dropped by the
     * safe calls.
     */
    private var view: DoTaskView? = null

    fun attachView(view: DoTaskView) {
        this.view = view
    }

    /**
     * Each field keeps only the latest subscription, because a repeated call overwrites the
     * reference, so onDestroy disposes only the most recent one of each kind.
     */
    private var taskInfoDisposable: Disposable? = null
    private var certificateDisposable: Disposable? = null

    private var publishDisposable: Disposable? = null

    fun loadTaskInfo(campId: String?, workId: String?) {
        // A null response, or one failing the isSucceed() check, becomes a null TaskInfoModel
        // inside the ValueHolder.
        taskInfoDisposable = io.reactivex.Observable.just("")
            .map {
                // The wrapper is needed because RxJava 2 does not allow map to emit null, so a
                // bare null model would otherwise end in the error handler.
                ValueHolder<TaskInfoModel>(HttpClient.getInstance()
                    .execute(CampWorkInfoRequest(campId, workId), TaskInfoModel::class.java)
                    .takeIf { it?.isSucceed() ?: false }?.get())
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                {
                    view?.showTaskInfo(it.value)
                },
                {
                    // An exception thrown by execute lands here, so the view receives the same
                    // null as it does for an unsuccessful response.
                    view?.showTaskInfo(null)
                }
            )
    }

    /**
     * Reached from both the io thread inside toPublish's map and the upload callbacks, and ids may
     * mix uploaded image ids with raw videoPaths entries.
     */
    private fun requestCertificate(
        campId: String?,
        content: String?,
        workId: String?,
        ids: ArrayList<String>?,
        videoId: String?,
        coverUrl: String?
    ) {
        certificateDisposable = io.reactivex.Observable.just("")
            .map {
                ValueHolder<CertificateModel>(HttpClient.getInstance()
                    .execute(WorkPublishRequest(campId, content, workId, ids, videoId, coverUrl), CertificateModel::class.java)
                    .takeIf { it?.isSucceed() ?: false }?.get())
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                {
                    view?.showCertificateResult(it.value)
                },
                {
                    view?.showCertificateResult(null)
                }
            )
    }

    /**
     * Example: imagePaths=[a,b], videoPath="/v.mp4", videoId=null uploads the images, then
     * coverPath, then the video, and finally sends the image ids, the new video id and the cover's
     * first id.
     */
    override fun toPublish(
        context: Context?,
        campId: String?,
        content: String?,
        workId: String?,
        imagePaths: ArrayList<String>?,
        videoPaths: ArrayList<String>?,
        videoPath: String?,
        coverPath: String?,
        videoId: String?,
        coverUrl: String?
    ) {
        // The explicit Function type gives the lambda the label used by return@Function, and both
        // subscribe handlers are empty, so an exception thrown here is swallowed without reaching
        // the view.
        publishDisposable = io.reactivex.Observable.just("").map(Function<String, Unit> {
            // Text-only work skips every upload, and the certificate request carries no ids, video
            // or cover.
            if (imagePaths.isNullOrEmpty() && videoPaths.isNullOrEmpty() && videoPath.isNullOrEmpty() && videoId.isNullOrEmpty()) {
                //文案
                requestCertificate(campId, content, workId, null, null, null)
            } else {
                // Accumulates the ids that the nested callbacks later send with the certificate
                // request.
                val publishModel = ArrayList<String>()
                if (!videoPaths.isNullOrEmpty()) {
                    // videoPaths entries are sent as they are, without any upload.
                    publishModel.addAll(videoPaths)
                    // Example: videoPaths=["x"] with every other media argument empty sends
                    // ids=["x"] at once.
                    if (imagePaths.isNullOrEmpty() && videoPath.isNullOrEmpty() && videoId.isNullOrEmpty()) {
                        requestCertificate(campId, content, workId, publishModel, null, null)
                        return@Function
                    }
                }
                if (!imagePaths.isNullOrEmpty()) {
                    //图片
                    FeedPublishManager.instance.submitPublish(context, PublishTask("", "", "", imagePaths, "camp"))
                    // onFinish appends whatever ids come back, whatever isSucc says, then decides
                    // whether a video still has to follow.
                    FeedPublishManager.instance.addListener(object : PublishCallback {
                        override fun onFinish(isSucc: Boolean, idsModel: java.util.ArrayList<String>?) {
                            idsModel?.run {
                                publishModel.addAll(this)
                            }
                            /**
                             * 先上传视频配图，然后上传视频，最后上传工作数据
                             */
                            if (!videoPath.isNullOrEmpty() || !videoId.isNullOrEmpty()) {
                                // In this branch a non-empty videoPath wins, and videoId is used
                                // only when videoPath is empty.
                                if (videoPath.isNullOrEmpty() && videoId?.isNotEmpty() == true) {
                                    requestCertificate(campId, content, workId, publishModel, videoId, coverUrl)
                                } else if (!videoPath.isNullOrEmpty()) {
                                    // If coverPath is null, the list stays empty but is still
                                    // submitted.
                                    val publishCoverModel = ArrayList<String>()
                                    coverPath?.let { publishCoverModel.add(it) }
                                    FeedPublishManager.instance2.submitPublish(context, PublishTask("", "", "", publishCoverModel, "camp"))
                                    FeedPublishManager.instance2.addListener(object : PublishCallback {
                                        override fun onFinish(isSucc: Boolean, idsModel: java.util.ArrayList<String>?) {
                                            idsModel?.run {
                                                //当前只传第一个
                                                val coverUrl = getOrNull(0)
                                                TaskPublishManager.instance.publish(context, videoPath, coverUrl) { fileInfo, videoIdCallback ->
                                                    // No id: the upload failed, nothing is published and the page stays open.
                                                    if (!videoIdCallback.isNullOrEmpty()) {
                                                        requestCertificate(campId, content, workId, publishModel, videoIdCallback, coverUrl)
                                                    }
                                                }
                                            }
                                        }

                                        override fun onStart() {
                                        }

                                        override fun onProgress(progress: Float) {
                                        }
                                    })
                                }
                            } else {
                                // Images only: the certificate carries the image ids, plus any
                                // videoPaths entries added earlier.
                                requestCertificate(campId, content, workId, publishModel, null, null)
                            }
                        }

                        override fun onStart() {
                        }

                        override fun onProgress(progress: Float) {
                        }
                    })
                } else if (!videoPath.isNullOrEmpty() || !videoId.isNullOrEmpty()) {
                    // Without images the priority is reversed, and a non-empty videoId is used
                    // even when videoPath is also set.
                    if (videoId?.isNotEmpty() == true) {
                        requestCertificate(campId, content, workId, publishModel, videoId, coverUrl)
                    } else if (!videoPath.isNullOrEmpty()) {
                        val publishCoverModel = ArrayList<String>()
                        coverPath?.let { publishCoverModel.add(it) }
                        FeedPublishManager.instance2.submitPublish(context, PublishTask("", "", "", publishCoverModel, "camp"))
                        FeedPublishManager.instance2.addListener(object : PublishCallback {
                            override fun onFinish(isSucc: Boolean, idsModel: java.util.ArrayList<String>?) {

                                // If the cover upload returns null ids, the chain stops here and
                                // no video upload or certificate request follows.
                                idsModel?.run {
                                    //当前只传第一个
                                    val coverUrl = getOrNull(0)
                                    // As in the image branch, an empty video id from the upload
                                    // ends the flow without a certificate request.
                                    TaskPublishManager.instance.publish(context, videoPath, coverUrl) { fileInfo, videoIdCallback ->
                                        if (!videoIdCallback.isNullOrEmpty()) {
                                            requestCertificate(campId, content, workId, publishModel, videoIdCallback, coverUrl)
                                        }
                                    }
                                }
                            }

                            override fun onStart() {
                            }

                            override fun onProgress(progress: Float) {
                            }
                        })
                    }
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                {

                },
                {

                }
            )
    }

    override fun onDestroy() {
        // Cleared before disposing, so nothing delivered during disposal reaches the destroyed
        // page.
        view = null
        DisposableHelper.disposeSafely(taskInfoDisposable)
        DisposableHelper.disposeSafely(certificateDisposable)
        DisposableHelper.disposeSafely(publishDisposable)
    }
}
