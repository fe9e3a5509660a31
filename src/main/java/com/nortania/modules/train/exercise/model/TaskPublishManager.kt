/*
 * Uploads one video file to Alibaba Cloud VOD and reports the outcome through a callback. publish
 * stores the context, path, cover URL and callback on a private HandlerThread and queues message
 * 201, whose handler fetches upload credentials over HTTP and then starts an SDK upload. SDK
 * callbacks show and dismiss a loading dialog on the main thread and hand the caller the file info
 * plus the video id, or null on failure. Everything lives in one lazy singleton, so each publish
 * replaces the previous file, cover, callback and uploader.
 */
package com.nortania.modules.train.exercise.model

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message

import com.alibaba.sdk.android.vod.upload.VODUploadCallback
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.alibaba.sdk.android.vod.upload.model.VodInfo
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult
import com.nortania.common.time.Base64Codec
import com.nortania.common.time.DateUtil
import com.nortania.common.time.IntParser
import com.nortania.core.component.application.ApplicationUtil
import com.nortania.core.view.dialog.CommonLoadingDialog
import com.nortania.modules.mine.business.setting.userinfo.model.VideoPublishOssResp
import com.nortania.modules.mine.business.setting.userinfo.model.VideoStoreConfigRequest
import com.nortania.network.client.HttpClient
import app.core.thread.main.executor.MainThreadPoster

/**
 * 营期作品发布/文件上传管理
 */
class TaskPublishManager private constructor() {

    private var context: Context? = null
    private var filePath: String? = null
    private var coverUrl: String? = null
    /**
     * Invoked with (null, null) on the upload thread when no credentials are obtained.
     */
    var uploadCallback: ((info: UploadFileInfo?, vid: String?) -> Unit)? = null
        private set

    var uploader: VODUploadClientImpl? = null
        private set
    var ossResp: VideoPublishOssResp? = null
    private val uploadThread = HandlerThread("TaskPublishManager")
    private val handler: Handler
    private var loadingDialog: CommonLoadingDialog? = null

    companion object {
        val instance: TaskPublishManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TaskPublishManager() }
    }

    init {
        uploadThread.start()
        handler = object : Handler(uploadThread.looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Only message 201 is handled; the credential request blocks on HTTP here, on the
                // upload thread.
                if (msg.what == 201) {
                    ossResp = requestUploadAuth()
                    // With no credentials, neither an upload nor a dialog starts.
                    if (ossResp == null) {
                        uploadCallback?.invoke(null, null)
                        return
                    }
                    startUpload(uploadCallback)
                }
            }
        }
    }

    private fun createUploadingDialog() {
        // A null context from publish means no dialog, and later dismissal does nothing.
        loadingDialog = null
        loadingDialog = context?.let { CommonLoadingDialog(it) }
        loadingDialog?.showMsg("正在上传")
    }

    private fun startUpload(callback: ((info: UploadFileInfo?, vid: String?) -> Unit)?): Boolean {
        // A null or empty path starts nothing and never invokes the callback.
        val path = filePath ?: return false
        if (path.isNotEmpty()) {
            val fileHash = IntParser.getExtensionOr(path)
            val encodeFile = Base64Codec.encode(path)
            // The millisecond timestamp makes titles differ even for repeated uploads of one path.
            val title = Base64Codec.encodeTitle(encodeFile + DateUtil.currentMillis())
            val location = title + fileHash
            // Captured once, so success reports the id from the credentials current at start, even
            // after a token refresh replaces ossResp.
            val vid = ossResp?.videoId
            // A new client per upload; onUploadStarted and onUploadTokenExpired read this field.
            uploader = VODUploadClientImpl(ApplicationUtil.getGlobalContext())
            uploader?.clearFiles()
            uploader?.init(object : VODUploadCallback() {
                override fun onUploadFailed(
                    materialInfo: UploadFileInfo?,
                    code: String?,
                    msg: String?
                ) {
                    super.onUploadFailed(materialInfo, code, msg)
                    // Only the dialog work is posted to the main thread; the caller's callback
                    // runs on whichever thread delivers this event.
                    MainThreadPoster.getInstance().post {
                        dismissLoadingDialog()
                    }
                    callback?.invoke(materialInfo, null)
                }

                override fun onUploadStarted(materialInfo: UploadFileInfo?) {
                    MainThreadPoster.getInstance().post {
                        createUploadingDialog()
                    }
                    uploader?.setUploadAuthAndAddress(
                        materialInfo,
                        ossResp?.uploadAuth,
                        ossResp?.uploadAddress
                    )
                }

                override fun onUploadSucceed(materialInfo: UploadFileInfo?, result: VodUploadResult?) {
                    super.onUploadSucceed(materialInfo, result)
                    MainThreadPoster.getInstance().post {
                        dismissLoadingDialog()
                    }
                    callback?.let {
                        it.invoke(materialInfo, vid)
                    }
                }

                override fun onUploadTokenExpired() {
                    // Fetches new credentials synchronously; if that fails, resume is called with
                    // a null auth.
                    ossResp = requestUploadAuth()
                    uploader?.resumeWithAuth(ossResp?.uploadAuth)
                }
            })
            val vodInfo = VodInfo()
            vodInfo.title = location
            // The cover URL from publish is attached as-is and may be null.
            vodInfo.coverUrl = coverUrl
            uploader?.addFile(path, vodInfo)
            uploader?.start()
        }
        return false
    }

    /**
     * This title has no timestamp, unlike the VodInfo title in startUpload. Returns null if the
     * request gives no result or isSucceed() is false.
     */
    private fun requestUploadAuth(): VideoPublishOssResp? {
        val fileHash = IntParser.getExtensionOr(filePath)
        val encodeFile = Base64Codec.encode(filePath.orEmpty())
        val title = Base64Codec.encodeTitle(encodeFile)
        val storeFileInfo = title + fileHash
        val result = HttpClient.getInstance().execute(
            VideoStoreConfigRequest(
                storeFileInfo,
                coverUrl,
            ), VideoPublishOssResp::class.java
        )
        return result?.takeIf {
            it.isSucceed()
        }?.get()
    }

    private fun dismissLoadingDialog() {
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    fun publish(
        ct: Context?,
        fp: String?,
        cu: String?,
        callback: (info: UploadFileInfo?, vid: String?) -> Unit,
    ) {
        // State is set on the upload thread, and message 201 jumps ahead of any queued publish
        // runnables, so it reads this call's values before a later publish overwrites them.
        handler.post {
            this.context = ct
            this.filePath = fp
            this.coverUrl = cu
            this.uploadCallback = callback
            handler.sendMessageAtFrontOfQueue(handler.obtainMessage(201))
        }
    }
}
