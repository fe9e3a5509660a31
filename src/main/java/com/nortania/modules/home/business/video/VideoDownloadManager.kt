/*
 * Runs media downloads through the downloader library, keeping one downloader per video id in a
 * map. startDownload builds a downloader, wires its callbacks to the caller's DownloadListener,
 * and then calls prepare. Once preparation succeeds, the first track is selected and the download
 * starts. An error or completion stops and releases the downloader. deleteDownload also removes
 * the file and the map entry.
 */
package com.nortania.modules.home.business.video

import com.aliyun.downloader.AliDownloaderFactory
import com.aliyun.downloader.AliMediaDownloader
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.nativeclass.MediaInfo
import com.aliyun.player.source.VidAuth
import com.nortania.core.component.application.ApplicationUtil
import com.nortania.core.file.FileUtil
import com.nortania.modules.home.business.video.model.ViewAuthModel

class VideoDownloadManager private constructor() {

    /**
     * A null or unknown id does nothing; otherwise the file is deleted before the entry is
     * dropped.
     */
    fun deleteDownload(videoId: String?) {
        if (videoId != null) {
            downloaders[videoId]?.deleteFile()
            downloaders.remove(videoId)
        }
    }

    private val downloaders = HashMap<String, AliMediaDownloader>()

    fun startDownload(model: ViewAuthModel?, downloadListener: DownloadListener) {
        // A null model starts nothing, and the listener is never called.
        model?:return
        val vidAuth = VidAuth().apply {
            vid = model.videoId
            playAuth = model.playAuth
        }
        val downloader = AliDownloaderFactory.create(ApplicationUtil.getGlobalContext()).apply {
            saveDir = FileUtil.PUBLIC_PATH_VIDEO
            setOnPreparedListener(object : AliMediaDownloader.OnPreparedListener {
                override fun onPrepared(mediaInfo: MediaInfo?) {
                    // Only the first track is downloaded; with no tracks, nothing starts and the
                    // listener hears nothing.
                    val trackInfo = mediaInfo!!.trackInfos.getOrNull(0)
                    if (trackInfo != null) {
                        val index = trackInfo.index
                        selectItem(index)
                        updateSource(vidAuth)
                        // For example, 52428800 bytes / 1024 / 1024f gives 50.0 MB.
                        downloadListener.onFileSizeKnown(trackInfo.vodFileSize / 1024 / 1024f)   //vodFileSize单位Byte
                        start()
                    }
                }
            });
            setOnErrorListener(object : AliMediaDownloader.OnErrorListener {
                override fun onError(errorInfo: ErrorInfo?) {
                    // The downloader is stopped and released but keeps its map entry, so
                    // deleteDownload can still remove its file.
                    stopDownload(model.videoId)
                    downloadListener.onError()
                }
            })
            setOnCompletionListener(object : AliMediaDownloader.OnCompletionListener {
                override fun onCompletion() {
                    stopDownload(model.videoId)
                    downloadListener.onFinish()
                }
            })
            setOnProgressListener(object : AliMediaDownloader.OnProgressListener {
                override fun onDownloadingProgress(percent: Int) {
                    downloadListener.onProgressChanged(percent)
                }

                override fun onProcessingProgress(percent: Int) {
                }
            })
        }

        // The listeners are set first because prepare reports its result through them. Stored
        // before prepare, so stop and delete can also reach a download that is still preparing.
        downloaders[vidAuth.vid] = downloader
        downloader.prepare(vidAuth)
    }

    /**
     * Library exceptions are printed rather than thrown, so the error and completion callbacks
     * still reach the listener afterwards.
     */
    fun stopDownload(videoId: String?) {
        if (videoId != null) {
            try {
                downloaders[videoId]?.apply {
                    stop()
                    release()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * One shared instance, created on first use under a lock.
         */
        val instance: VideoDownloadManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VideoDownloadManager()
        }
    }
}
