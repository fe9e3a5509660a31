/*
 * Shows a poster's video with its caption and lets the user copy the caption or save the video to
 * the gallery. A download goes one of two ways: if a URL was passed, it is fetched directly by a
 * blocking downloader on an IO thread; otherwise a video-info request is sent and
 * VideoDownloadManager downloads the file, reporting back through this class's DownloadListener
 * methods. Either way the raw file is <vid>_0.mp4. For a VIP user with watermark text loaded in
 * onResume, a server request returns an FFmpeg command, and progressHandler receives its progress
 * and completion, producing <vid>_1.mp4. The final file is copied to the gallery and deleted, and
 * a poster update request is sent.
 */
package com.nortania.modules.home.business.maintab.tabposter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.params.ButtonParams
import com.nortania.common.time.BitmapUtil
import com.nortania.core.device.ClipBoardUtil
import com.nortania.core.file.FileUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.businessbase.component.activity.BusinessBaseActivity
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.ffmpeg.FFmpegHandler
import com.nortania.modules.home.business.maintab.tabposter.manager.PosterVipDialog
import com.nortania.modules.home.business.maintab.tabposter.model.PosterUpdateRequest
import com.nortania.modules.home.business.video.DownloadListener
import com.nortania.modules.home.business.video.PlaybackListener
import com.nortania.modules.home.business.video.VideoDownloadManager
import com.nortania.modules.home.business.video.VideoPlayView
import com.nortania.modules.home.business.video.model.CommonVideoModel
import com.nortania.modules.home.business.video.model.ViewAuthModel
import com.nortania.modules.home.business.video.model.VideoInfoRequest
import com.nortania.modules.mine.business.watermark.model.MWatermarkModel
import com.nortania.modules.mine.business.watermark.model.WatermarkImageRequest
import com.nortania.modules.mine.business.watermark.page.WatermarkSettingActivity
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BaseResponse
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R
import com.yanzhenjie.nohttp.Headers
import com.yanzhenjie.nohttp.RequestMethod
import com.yanzhenjie.nohttp.download.DownloadRequest
import com.yanzhenjie.nohttp.download.SyncDownloadExecutor
import app.permission.PermissionRequester
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Locale

/**
 * VideoDownloadManager calls the DownloadListener overrides below (onProgressChanged,
 * onFileSizeKnown, onError, onFinish) only on the path without a direct URL, because
 * requestVideoAuth passes this activity as the listener.
 */
class PosterVideoActivity : BusinessBaseActivity(), DownloadListener {

    companion object {
        /**
         * Every argument may be null. The extra keys must match the ones onCreate reads back.
         */
        fun start(
            context: Context,
            postId: String?,
            vid: String?,
            coverImg: String?,
            documents: String?,
            originVideoUrl: String?,
            source: String?,
            vipUrl: String?
        ) {
            val intent = Intent(context, PosterVideoActivity::class.java).apply {
                putExtra("postId", postId)
                putExtra("vid", vid)
                putExtra("coverImg", coverImg)
                putExtra("documents", documents)
                putExtra("originVideoUrl", originVideoUrl)
                putExtra("source", source)
                putExtra("vipUrl", vipUrl)
            }
            context.startActivity(intent)
        }
    }

    private var postId: String? = null
    private var vid: String? = null
    private var coverImg: String? = null
    private var documents: String? = null
    private var originVideoUrl: String? = null
    private var source: String? = null
    private var downloadProgress = 0
    /**
     * Created at the end of onCreate around progressHandler, so FFmpeg runs report into its 1002
     * and 1112 branches.
     */
    private var ffmpegHandler: FFmpegHandler? = null
    /**
     * Set only from server responses in fetchWatermarkSettings and applyWatermarkAndExecute. A VIP
     * user with non-empty text turns on both the watermark step and the 40/60 progress split.
     */
    private var waterMarkText: String? = null
    private var waterMarkColor: String? = null
    /**
     * Size label in MB with one decimal. It stays "0" until onFileSizeKnown runs, so early
     * progress lines show 0MB.
     */
    private var sizeMb = "0"
    /**
     * Set only on the direct-URL path. cancelDownload in onDestroy uses it.
     */
    private var downloadTask: DownloadRequest? = null

    @SuppressLint("HandlerLeak")
    private val progressHandler: Handler = object : Handler() {
        @SuppressLint("HandlerLeak")
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1002 -> {
                    val progress = msg.arg1
                    val baseInfo = UserLoginManager.instance.baseInfo
                    val vip = baseInfo?.vip
                    // Same condition as processDownloadedVideo, so the scaling appears only when
                    // watermarking really runs. Example: FFmpeg at 50 shows 50 * 0.6 + 40 = 70%.
                    if (vip == 1 && waterMarkText?.isNotEmpty() == true) {
                        // Watermarking fills the last 60% of the shown progress
                        findViewById<TextView>(R.id.posterVideoProgressView).text =
                            "下载中 $sizeMb" + "MB/" + (progress * 0.6f + 40f).toInt() + "%"
                    } else {
                        findViewById<TextView>(R.id.posterVideoProgressView).text =
                            "下载中 $sizeMb" + "MB/" + progress + "%"
                    }
                }

                // Watermarking has finished. The raw download is no longer needed, and the
                // watermarked copy is the one saved.
                1112 -> {
                    val textView = findViewById<TextView>(R.id.posterVideoProgressView)
                    textView.text = "下载完成"
                    val vid = this@PosterVideoActivity.vid
                    // These names must match the ones written in startDownload and
                    // applyWatermarkAndExecute.
                    val deleteFilePath = "${vid}_0.mp4"
                    File(FileUtil.PUBLIC_PATH_VIDEO, deleteFilePath).delete()
                    val use2Path = "${vid}_1.mp4"
                    val use2PathFile = File(FileUtil.PUBLIC_PATH_VIDEO, use2Path)
                    saveVideoAction(this@PosterVideoActivity, use2PathFile, use2Path)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        postId = intent.getStringExtra("postId")
        vid = intent.getStringExtra("vid")
        coverImg = intent.getStringExtra("coverImg")
        documents = intent.getStringExtra("documents")
        originVideoUrl = intent.getStringExtra("originVideoUrl")
        source = intent.getStringExtra("source")
        intent.getStringExtra("vipUrl")

        setContentView(R.layout.poster_video_layout)

        // Built-in controls are hidden, and playback starts from position 0 with the cover image.
        findViewById<VideoPlayView>(R.id.posterVideoView).setControlsVisibility(View.GONE)
        findViewById<VideoPlayView>(R.id.posterVideoView).setVideo(
            CommonVideoModel(vid, coverImg), 0L, "post_home_page"
        )
        // The listener is empty, so playback events trigger nothing here.
        findViewById<VideoPlayView>(R.id.posterVideoView).setPlaybackListener(object :
            PlaybackListener {
            override fun onPlay() {}
            override fun onPause() {}
            override fun onPositionChanged(position: Long) {}
        })

        findViewById<Button>(R.id.posterVideoCloseBtn).setIntervalClickListener { finish() }

        findViewById<Button>(R.id.posterWaterMarkBtn).setIntervalClickListener {
            // Continues only when launchLoginIfNeeded returns false. A missing vip value counts as
            // non-VIP and gets the VIP dialog.
            if (!UserLoginManager.instance.launchLoginIfNeeded()) {
                val isVip = UserLoginManager.instance.baseInfo?.vip
                if (isVip == null || isVip != 1) {
                    PosterVipDialog(this@PosterVideoActivity).show()
                } else {
                    WatermarkSettingActivity.start(this@PosterVideoActivity)
                }
            }
        }

        findViewById<Button>(R.id.posterVideoDownloadBtn).setIntervalClickListener {
            // The dialog opens only in the grant callback. Denial does nothing, and the button
            // stays enabled.
            PermissionRequester.requestPermissions(
                this@PosterVideoActivity,
                getString(R.string.permission_title_read_video),
                getString(R.string.permission_content_read_video),
                arrayOf("android.permission.READ_MEDIA_VIDEO"),
                { openDownloadDialog(this@PosterVideoActivity) },
                { }
            )
        }

        // Tapping the background outside the content closes the screen, like the close button.
        findViewById<FrameLayout>(R.id.posterVideoRoot).setIntervalClickListener { finish() }

        // With no caption, the copy action is hidden along with the text, so it cannot copy an
        // empty string.
        if (documents.isNullOrEmpty()) {
            findViewById<TextView>(R.id.posterVideoWords).visibility = View.GONE
            findViewById<TextView>(R.id.posterVideoCopy).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.posterVideoWords).visibility = View.VISIBLE
            findViewById<TextView>(R.id.posterVideoCopy).visibility = View.VISIBLE
            findViewById<TextView>(R.id.posterVideoWords).text = documents
        }

        // Copies whatever the caption view shows, which is the documents extra set above.
        findViewById<TextView>(R.id.posterVideoCopy).setIntervalClickListener {
            val tm = ClipBoardUtil
            tm.saveString(
                this@PosterVideoActivity,
                findViewById<TextView>(R.id.posterVideoWords).text.toString()
            )
            ArenaToast.toast("复制成功")
        }
        ffmpegHandler = FFmpegHandler(progressHandler)
    }

    override fun onDestroy() {
        // The manager download is dropped and the player released before the view is detached from
        // its parent. The direct download is then cancelled through downloadTask.
        VideoDownloadManager.instance.deleteDownload(vid)
        findViewById<VideoPlayView>(R.id.posterVideoView).releasePlayer()
        if (findViewById<VideoPlayView>(R.id.posterVideoView).parent != null) {
            (findViewById<VideoPlayView>(R.id.posterVideoView).parent as ViewGroup).removeView(
                findViewById<VideoPlayView>(R.id.posterVideoView)
            )
        }
        // Cancel the download if still running
        cancelDownload()
        super.onDestroy()
    }

    private fun openDownloadDialog(activity: PosterVideoActivity) {
        activity.showDownloadDialog()
    }

    private fun showDownloadDialog() {
        CircleDialog.Builder()
            .setWidth(0.7F)
            .setTitle("短视频下载")
            .configText { params ->
                params.text = "确认要下载短视频吗？"
                params.textSize = 14
                params.textColor = Color.parseColor("#333333")
            }
            .configNegative { params: ButtonParams -> params.textColor = Color.parseColor("#ff2f86f6") }
            .configPositive { params: ButtonParams -> params.textColor = Color.parseColor("#ff2f86f6") }
            .setNegative("取消", null)
            .setPositive("确定", View.OnClickListener {
                // An empty or missing URL means the address must first come from the video-info
                // request.
                if (originVideoUrl.isNullOrEmpty()) {
                    requestVideoAuthAction(this@PosterVideoActivity)
                } else {
                    startDownloadAction(this@PosterVideoActivity)
                }
                // Disabled at once so a second tap cannot start another download. Each error path
                // and a successful gallery save re-enable it.
                findViewById<Button>(R.id.posterVideoDownloadBtn).isEnabled = false
                findViewById<Button>(R.id.posterVideoDownloadBtn).text = "正在下载"
                findViewById<TextView>(R.id.posterVideoProgressView).text = "开始下载"
            })
            .create()
            .show(supportFragmentManager)
    }

    @SuppressLint("CheckResult")
    private fun startDownload() {
        // The blocking execute runs inside map on an IO thread. The nohttp listener callbacks
        // arrive on that thread, which is why the UI updates below go through runOnUiThread.
        Observable.just("").map { _: String? ->
            try {
                val use0Path = "${vid}_0.mp4"
                // The file is written to PUBLIC_PATH_VIDEO as <vid>_0.mp4. A null URL becomes an
                // empty string.
                downloadTask = DownloadRequest(
                    originVideoUrl ?: "", RequestMethod.GET,
                    FileUtil.PUBLIC_PATH_VIDEO + "/", use0Path, false, false
                )
                SyncDownloadExecutor.INSTANCE.execute(0, downloadTask, object :
                    com.yanzhenjie.nohttp.download.DownloadListener {
                    override fun onFinish(what: Int, filePath: String) {
                        // Processing starts straight from the downloader callback, without
                        // switching to the main thread first.
                        processDownloadedVideoAction(this@PosterVideoActivity)
                    }

                    override fun onDownloadError(what: Int, exception: Exception?) {
                        runOnUiThread {
                            findViewById<Button>(R.id.posterVideoDownloadBtn).text = "下载错误"
                            findViewById<TextView>(R.id.posterVideoProgressView).text = "下载错误，请重试"
                            findViewById<Button>(R.id.posterVideoDownloadBtn).isEnabled = true
                        }
                    }
                    // A cancel leaves the button and label as they were.
                    override fun onCancel(what: Int) {}
                    override fun onProgress(what: Int, progress: Int, fileCount: Long, speed: Long) {
                        runOnUiThread {
                            downloadProgress = progress
                            val baseInfo = UserLoginManager.instance.baseInfo
                            val vip = baseInfo?.vip
                            // Example: the download at 50 shows (50 * 0.4).toInt() = 20%, leaving
                            // 40–100 for FFmpeg.
                            if (vip == 1 && waterMarkText?.isNotEmpty() == true) {
                                // Downloading fills the first 40% when a watermark follows
                                findViewById<TextView>(R.id.posterVideoProgressView).text =
                                    "下载中 $sizeMb" + "MB/" + (progress * 0.4f).toInt() + "%"
                            } else {
                                findViewById<TextView>(R.id.posterVideoProgressView).text =
                                    "下载中 $sizeMb" + "MB/" + progress + "%"
                            }
                        }
                    }

                    override fun onStart(what: Int, isResume: Boolean, rangeSize: Long, responseHeaders: Headers?, allCount: Long) {
                        // Bytes are turned into MB with an integer division by 1024 first.
                        // Example: 5,500,000 becomes 5371, then 5371 / 1024.0 ≈ 5.245, shown as
                        // "5.2".
                        onFileSizeKnown(allCount / 1024 / 1024.0f)
                    }
                })
            } catch (e: Exception) {}
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    private fun requestVideoAuthAction(activity: PosterVideoActivity) {
        activity.requestVideoAuth()
    }

    private fun requestVideoAuth() {
        val base = HttpClient.getInstance()
        // On success, the auth model goes to VideoDownloadManager, which then reports through this
        // activity's listener overrides.
        base.send(VideoInfoRequest(vid), object : BusinessCallback<ViewAuthModel>() {
            // The server's message is preferred and the generic download-failure string is the
            // fallback. The button gets its normal label back and is enabled again.
            override fun onError(ex: Exception?, e: BusinessRequestException?) {
                val msg = e?.msg
                if (msg?.isNotEmpty() == true) {
                    ArenaToast.toast(msg)
                } else {
                    ArenaToast.toast(R.string.download_video_failure)
                }
                findViewById<Button>(R.id.posterVideoDownloadBtn).text = "下载"
                findViewById<Button>(R.id.posterVideoDownloadBtn).isEnabled = true
            }

            override fun onSuccess(data: ViewAuthModel?) {
                VideoDownloadManager.instance.startDownload(data, this@PosterVideoActivity)
            }
        })
    }

    private fun startDownloadAction(activity: PosterVideoActivity) {
        activity.startDownload()
    }

    private fun refreshPosterInfo(activity: PosterVideoActivity) {
        activity.fetchPosterInfo()
    }

    private fun saveVideoAction(activity: PosterVideoActivity, file: File, displayName: String) {
        activity.saveVideoToGallery(file, displayName)
    }

    @SuppressLint("CheckResult")
    private fun saveVideoToGallery(file: File, displayName: String) {
        // The copy to the gallery runs on IO and the UI update on the main thread. The third
        // callback is onComplete, which runs only after a successful emission, so the source file
        // is deleted only on success and kept after an error.
        Observable.just("").map { _: String? ->
            FileUtil.saveFile2Gallery(this@PosterVideoActivity, true, Uri.fromFile(file), displayName)
            ValueHolder<Any?>(null)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ _: ValueHolder<Any?> ->
            refreshPosterInfo(this@PosterVideoActivity)
            findViewById<Button>(R.id.posterVideoDownloadBtn).text = "下载"
            findViewById<TextView>(R.id.posterVideoProgressView).text = "下载完成，已保存至您的相册"
            findViewById<Button>(R.id.posterVideoDownloadBtn).isEnabled = true
        }, { throwable: Throwable ->
            findViewById<Button>(R.id.posterVideoDownloadBtn).text = "下载错误"
            findViewById<TextView>(R.id.posterVideoProgressView).text = "下载错误，请重试"
            findViewById<Button>(R.id.posterVideoDownloadBtn).isEnabled = true
        }, Action { file.delete() })
    }

    private fun processDownloadedVideoAction(activity: PosterVideoActivity) {
        activity.processDownloadedVideo()
    }

    private fun processDownloadedVideo() {
        try {
            val fileName = "${vid}_0.mp4"
            val file = File(FileUtil.PUBLIC_PATH_VIDEO, fileName)
            val baseInfo = UserLoginManager.instance.baseInfo
            val vip = baseInfo?.vip

            // Watermarking needs both VIP status and non-empty text loaded earlier. Otherwise the
            // raw <vid>_0.mp4 is saved under that name.
            if (vip == 1 && !waterMarkText.isNullOrEmpty()) {
                applyWatermarkAndExecute(file)
            } else {
                saveVideoToGallery(file, fileName)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("CheckResult")
    private fun applyWatermarkAndExecute(file: File) {
        // The watermark text is drawn into a PNG under LOCAL_PATH in waterMarkColor. Both the
        // image and the output path are sent to the server request below.
        val waterMarkFilePath = "${FileUtil.LOCAL_PATH}${File.separator}watermark.png"
        BitmapUtil.saveTextBitmap(
            waterMarkFilePath, waterMarkText.toString(),
            Color.parseColor(waterMarkColor), 50
        )

        // This must equal the <vid>_1.mp4 path that the 1112 branch saves.
        val outVideoPath =
            "${FileUtil.PUBLIC_PATH_VIDEO}${File.separator}${vid}_1.mp4"

        val vid2Path = file.absolutePath

        val baseInfo = UserLoginManager.instance.baseInfo
        val vip = baseInfo?.vip
        if (vip == 1) {
            // A failed response throws inside map, which routes to the error callback that resets
            // the button and label.
            Observable.just("").map { _: String? ->
                val result = HttpClient.getInstance().execute(
                    WatermarkImageRequest(vid2Path, waterMarkFilePath, outVideoPath),
                    MWatermarkModel::class.java
                )
                val data = if (result?.isSucceed() == true) {
                    result.get()
                } else throw IllegalStateException("watermark request failed")
                ValueHolder<MWatermarkModel>(data)
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ mWatermarkModel: ValueHolder<MWatermarkModel> ->
                setWaterMarkText(this@PosterVideoActivity, mWatermarkModel.value?.videoText)
                setWaterMarkColor(this@PosterVideoActivity, mWatermarkModel.value?.videoTextColor)
                var ffmpegPararms: Array<String>? = null
                if (mWatermarkModel.value?.ffmpeg != null) {
                    // The command is split on single spaces, so any argument that contains a space
                    // ends up split into pieces.
                    ffmpegPararms = mWatermarkModel.value?.ffmpeg?.split(" ")?.toTypedArray()
                }
                ffmpegHandler?.executeFFmpegCmd(ffmpegPararms)
            }, { _: Throwable ->
                findViewById<Button>(R.id.posterVideoDownloadBtn).text = "下载错误"
                findViewById<TextView>(R.id.posterVideoProgressView).text = "下载错误，请重试"
                findViewById<Button>(R.id.posterVideoDownloadBtn).isEnabled = true
            })
        }
    }

    /**
     * Goes through the passed activity, not this, though callers always pass this activity.
     */
    private fun setWaterMarkText(activity: PosterVideoActivity, text: String?) {
        activity.waterMarkText = text
    }

    private fun setWaterMarkColor(activity: PosterVideoActivity, color: String?) {
        activity.waterMarkColor = color
    }

    /**
     * Progress for the VideoDownloadManager path. It uses the same 40% download share as the
     * direct path's onProgress.
     */
    override fun onProgressChanged(progress: Int) {
        val baseInfo = UserLoginManager.instance.baseInfo
        val vip = baseInfo?.vip
        if (vip == 1 && waterMarkText?.isNotEmpty() == true) {
            findViewById<TextView>(R.id.posterVideoProgressView).text =
                "下载中 $sizeMb" + "MB/" + (progress * 0.4f).toInt() + "%"
        } else {
            findViewById<TextView>(R.id.posterVideoProgressView).text =
                "下载中 $sizeMb" + "MB/" + progress + "%"
        }
    }

    override fun onFileSizeKnown(size: Float) {
        // Locale.CHINA formats with a dot as the decimal separator. Example: 5.245 becomes "5.2".
        sizeMb = String.format(Locale.CHINA, "%.1f", size)
    }

    override fun onError() {
        // The manager's download is stopped and its record deleted before the button and label are
        // reset for a retry.
        VideoDownloadManager.instance.stopDownload(vid)
        VideoDownloadManager.instance.deleteDownload(vid)
        findViewById<Button>(R.id.posterVideoDownloadBtn).text = "下载错误"
        findViewById<TextView>(R.id.posterVideoProgressView).text = "下载错误，请重试"
        findViewById<Button>(R.id.posterVideoDownloadBtn).isEnabled = true
    }

    override fun onFinish() {
        // The manager download is stopped before the downloaded file is processed.
        VideoDownloadManager.instance.stopDownload(vid)
        processDownloadedVideo()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from WatermarkSettingActivity picks up changed
        // watermark settings.
        fetchWatermarkSettings()
    }

    @SuppressLint("CheckResult")
    private fun fetchWatermarkSettings() {
        val baseInfo = UserLoginManager.instance.baseInfo
        val vip = baseInfo?.vip
        // Non-VIP users send no request, and the fields keep their previous values. A failed
        // result stores null, which turns watermarking off. Errors are ignored.
        if (vip == 1) {
            Observable.just("").map { _: String? ->
                val result = HttpClient.getInstance().execute(
                    WatermarkImageRequest(), MWatermarkModel::class.java
                )
                val data = if (result?.isSucceed() == true) {
                    result.get()
                } else null
                ValueHolder<MWatermarkModel>(data)
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ mWatermarkModel: ValueHolder<MWatermarkModel> ->
                setWaterMarkText(this@PosterVideoActivity, mWatermarkModel.value?.videoText)
                setWaterMarkColor(this@PosterVideoActivity, mWatermarkModel.value?.videoTextColor)
            }, { })
        }
    }

    private fun fetchPosterInfo() {
        // A missing source is stored back as "normal", so later calls reuse it.
        if (source.isNullOrEmpty()) {
            source = "normal"
        }
        val base = HttpClient.getInstance()
        // Nothing is done with the response or the error.
        base.send(PosterUpdateRequest(postId, source), object : BusinessCallback<BaseResponse>() {
            override fun onError(ex: Exception?, e: BusinessRequestException?) {}
            override fun onSuccess(data: BaseResponse?) {}
        })
    }

    private fun cancelDownload() {
        // Null on the manager path, so this call then does nothing.
        downloadTask?.cancel()
    }

    override fun onStop() {
        // Opening another activity such as WatermarkSettingActivity also triggers onStop, which
        // drops any manager-driven download in progress.
        findViewById<VideoPlayView>(R.id.posterVideoView).restorePlayback()
        VideoDownloadManager.instance.stopDownload(vid)
        VideoDownloadManager.instance.deleteDownload(vid)
        super.onStop()
    }
}
