/*
 * Runs feed publishes one at a time on a background HandlerThread and reports their progress to
 * listeners on the main thread. submitPublish queues a PublishTask and wakes the worker, which
 * drains the queue. For each task it fetches OSS credentials, compresses the task's images with
 * Luban, uploads each one to OSS, then sends a FeedbackRequest that carries the uploaded object
 * keys. Start, progress and finish go as messages 10, 11 and 12 to a main-looper handler, which
 * passes them to the listeners. The queue is guarded by the instance lock, and the URL list,
 * publish id and byte count are rewritten by the worker for each task.
 */
package com.nortania.modules.mine.business.setting.userinfo.model

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.nortania.common.time.Base64Codec
import com.nortania.common.time.IntParser
import com.nortania.core.component.application.ApplicationUtil
import com.nortania.core.file.FileUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.network.client.HttpClient
import top.zibin.luban.Luban
import java.io.File
import java.util.LinkedList

class FeedPublishManager private constructor() {

    /**
     * instance and instance2 each wrap their own synchronized lazy, so they give two separate
     * managers, each with its own thread, queue and listeners; FeedPublisher submits to instance.
     */
    companion object {
        private val instance2Lazy: Lazy<FeedPublishManager> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FeedPublishManager() }

        val instance: FeedPublishManager
            get() = instanceLazy.value

        private val instanceLazy =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FeedPublishManager() }

        val instance2: FeedPublishManager
            get() = instance2Lazy.value
    }

    /**
     * There is one worker thread, so tasks never overlap and the per-task fields below serve one
     * task at a time.
     */
    private val workerThread = HandlerThread("FeedPublishManager")
    /**
     * Assigned in init once the worker thread has started; it handles only message 101, which
     * drains the queue.
     */
    private val workerHandler: Handler

    @SuppressLint("HandlerLeak")
    private val mainHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // 10 means started, 11 carries a Float progress fraction, and 12 carries a (success,
            // publishId, urls) snapshot; all of these run on the main thread.
            when (msg.what) {
                10 -> {
                    listeners.forEach { it.onStart() }
                }

                11 -> {
                    // A missing or non-Float payload is reported as 0.
                    val p = msg.obj as? Float ?: 0f
                    listeners.forEach { it.onProgress(p) }
                }

                12 -> {
                    // The finished task's result, publish id and URLs, taken when it finished.
                    val (success, taskPublishId, urls) = msg.obj as Triple<Boolean, String?, ArrayList<String>>
                    // Tasks built without an uploadPath, as FeedPublisher builds them, have a null
                    // id and so show a toast here.
                    val isSinglePublish = taskPublishId.isNullOrEmpty()

                    if (isSinglePublish) {
                        if (success) {
                            ArenaToast.toast("保存成功")
                        } else {
                            ArenaToast.toast("保存失败")
                        }
                    }

                    // Only the last listener in the list receives onFinish, and the earlier ones
                    // see only start and progress; if the list is empty, no listener is told.
                    listeners.forEachIndexed { i, cb ->
                        if ((listeners.size - 1) == i) {
                            cb.onFinish(success, urls)
                        }
                    }
                }
            }
        }
    }
    /**
     * Added by addListener, removed by PublishListenerUnbinder, and iterated on the main thread
     * for every message.
     */
    internal val listeners = arrayListOf<PublishCallback>()

    /**
     * Id of the task now running or last run; it comes from the task's uploadPath and is also
     * passed to the OSS config request.
     */
    val publishId: String?
        get() = _publishId
    val uploadedUrls = arrayListOf<String>()

    private var _publishId: String? = null
    private val pendingTasks = LinkedList<PublishTask>()

    /**
     * Bytes of the current task's files already attempted, whether or not their upload succeeded;
     * this is the base for overall progress.
     */
    private var uploadedBytes = 0L

    private fun processPendingTasks() {
        // Loops until the queue is empty, so a later 101 message that finds nothing left simply
        // returns.
        while (true) {
            val task = dequeueTask() ?: break
            sendPublishStarted()
            var success = false
            // An exception here leaves success false, but the finish message is still posted after
            // the start message.
            try {
                val progress = PublishProgress()
                setActiveProgress(progress)
                success = uploadAndSubmit(task, progress)
            } catch (e: Exception) {
                // 忽略异常
            } finally {
                setActiveProgress(null)
            }
            sendPublishFinished(success)
        }
    }

    /**
     * Shares the instance lock with enqueueTask, so other threads can submit while the worker is
     * draining the queue.
     */
    @Synchronized
    private fun dequeueTask(): PublishTask? {
        return if (pendingTasks.isNotEmpty()) pendingTasks.removeFirst() else null
    }

    private fun sendPublishFinished(success: Boolean) {
        val msg = mainHandler.obtainMessage(12, Triple(success, _publishId, ArrayList(uploadedUrls)))
        mainHandler.sendMessage(msg)
    }

    private fun sendPublishStarted() {
        mainHandler.sendEmptyMessage(10)
    }

    private fun sendProgressUpdate(progress: Float) {
        val msg = mainHandler.obtainMessage(11, progress)
        mainHandler.sendMessage(msg)
    }

    /**
     * Returns true only if the OSS config arrived, every image was compressed and uploaded, and
     * the feedback request succeeded; exceptions thrown inside reach processPendingTasks.
     */
    private fun uploadAndSubmit(task: PublishTask, progress: PublishProgress): Boolean {
        // onFinish gets a copy of this list, so clearing it for the next task leaves that copy whole.
        uploadedUrls.clear()
        _publishId = task.uploadPath

        val ossResponse = HttpClient.getInstance().execute(
            OssStoreConfigRequest(_publishId),
            FeedBackPublishOssResp::class.java
        )

        // A null, failed or empty config response skips everything, and the task fails.
        val ossResult = if (ossResponse != null && ossResponse.isSucceed()) ossResponse.get() else null
        if (ossResult != null) {
            val imagePaths = task.imagePaths
            var processedFiles: List<File>? = null

            // A null or empty image list skips compression and upload; the count check below
            // decides how the task ends.
            if (!imagePaths.isNullOrEmpty()) {
                val cacheDir = File(FileUtil.TEMP_PIC_PATH)
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                }

                // 图片压缩处理
                val context = ApplicationUtil.getGlobalContext()
                val luban = Luban.with(context)
                // Images under 200 KB are left uncompressed, and the output goes to the temp
                // picture directory created above.
                luban.ignoreBy(200)
                luban.setTargetDir(FileUtil.TEMP_PIC_PATH)
                luban.load(imagePaths)
                // Blocks while compressing, which is acceptable because this runs on the worker
                // thread.
                processedFiles = luban.get()

                val totalCount = imagePaths.size
                // If compression returned a different number of files, nothing is uploaded, so the
                // count check below fails for a non-empty list.
                if (processedFiles != null && totalCount == processedFiles.size) {
                    // Without a global context the task ends as a failure before any upload
                    // starts.
                    val appContext = ApplicationUtil.getGlobalContext() ?: return false

                    // 阿里云OSS上传配置
                    val tokenProvider = OSSStsTokenCredentialProvider(
                        ossResult.credentials?.accessKeyId,
                        ossResult.credentials?.accessKeySecret,
                        ossResult.credentials?.securityToken
                    )

                    // The sum of the compressed sizes, which is the denominator for overall
                    // progress.
                    var totalSize = 0f
                    for (file in processedFiles) {
                        totalSize += file.length().toFloat()
                    }

                    // 逐个上传图片到OSS
                    uploadedBytes = 0L
                    for (file in processedFiles) {
                        val suffix = IntParser.getExtensionOr(file.absolutePath)
                        val encodedName = Base64Codec.encode(
                            Base64Codec.toBytes(file.absolutePath)
                        )
                        // The key joins the config's path, the Base64 of the file's absolute path
                        // and its extension.
                        val objectKey = ossResult.path + "/" + encodedName + suffix

                        val ossClient = OSSClient(
                            appContext, ossResult.endPoint, tokenProvider
                        )
                        val putRequest = PutObjectRequest(
                            ossResult.bucketName, objectKey, file.absolutePath
                        )
                        putRequest.setProgressCallback(object :
                            OSSProgressCallback<PutObjectRequest> {
                            override fun onProgress(req: PutObjectRequest?, current: Long, total: Long) {
                                // For example, with files of 100 and 300 bytes the total is 400,
                                // and 150 bytes into the second file the value is (100 + 150) /
                                // 400 = 0.625.
                                val overall = (uploadedBytes + current) / totalSize
                                progress.onProgress(overall)
                                sendProgressUpdate(overall)
                            }
                        })

                        try {
                            val response = ossClient.putObject(putRequest)
                            // Only a 200 response records the key; a failed or thrown upload
                            // leaves it out, so the count check below fails.
                            if (response.statusCode == 200) {
                                uploadedUrls.add(objectKey)
                            }
                        } catch (e: Exception) {
                            // 忽略上传错误
                        }
                        // Added even after a failure, so progress for the next file starts from
                        // the right offset.
                        uploadedBytes += file.length()
                    }
                }
            }

            // An empty list passes with zero uploads and submits text only, a null list fails, and
            // any missing upload fails.
            if (imagePaths != null && uploadedUrls.size == imagePaths.size) {
                val feedbackRequest = FeedbackRequest(
                    task.topicId, task.content, task.location, uploadedUrls
                )
                val resp = HttpClient.getInstance().execute(feedbackRequest, Any::class.java)
                return resp != null && resp.isSucceed()
            }
        }
        return false
    }

    @Synchronized
    private fun setActiveProgress(progress: PublishProgress?) {
    }

    /**
     * Init blocks and property initializers run in declaration order, so every field above already
     * exists when the worker starts here.
     */
    init {
        workerThread.start()

        workerHandler = object : Handler(workerThread.looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    101 -> processPendingTasks()
                }
            }
        }
    }

    /**
     * A registration stays until it is removed, for example by PublishListenerUnbinder.
     */
    fun addListener(cb: PublishCallback) {
        listeners.add(cb)
    }

    /**
     * The context is unused; the task is queued under the lock, then 101 wakes the worker, which
     * runs the queued tasks in FIFO order.
     */
    fun submitPublish(context: Context?, task: PublishTask) {
        enqueueTask(task)
        workerHandler.sendEmptyMessage(101)
    }

    @Synchronized
    private fun enqueueTask(task: PublishTask) {
        pendingTasks.offer(task)
    }
}
