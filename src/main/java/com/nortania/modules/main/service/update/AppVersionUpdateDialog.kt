/*
 * A dialog offering the newest APK, which is also a GoalPushItem so DialogQueue can show it and
 * learn when it closes. onCreate inflates the layout, and initViews then sets the texts, the
 * button visibility and the click handlers from the cancelable and downloaded flags. When the APK
 * is already downloaded, update posts "download_apk_finish". Otherwise it enqueues a visible
 * DownloadManager download, and non-cancelable dialogs then poll its progress onto the bar every
 * 200 ms. Cancel records a rejection time and starts a hidden, Wi-Fi-only download. dismiss stops
 * polling and notifies the queue listener.
 */
package com.nortania.modules.main.service.update

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View

import app.match.goalpush.GoalPushItem
import app.match.goalpush.GoalPushItemListener

import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.component.application.ApplicationUtil
import com.nortania.core.file.FileUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.main.service.manager.AppBaseInfoManager
import com.nortania.modules.main.service.model.AppVersionInfo
import com.nortania.sk.R
import com.yanzhenjie.nohttp.NoHttp

import io.reactivex.disposables.Disposable

import java.io.File
import java.util.concurrent.TimeUnit

import io.reactivex.functions.Function

import kotlinx.android.synthetic.main.dialog_app_version_update.*

class AppVersionUpdateDialog(
    private val activity: Activity,
    private val cancelable: Boolean,
    private val versionInfo: AppVersionInfo,
    private val downloaded: Boolean
) : AlertDialog(activity, false, null), GoalPushItem {

    // Set through DialogQueue.enqueue and cleared by dismiss2 after the queue removes this item,
    // so a later dismiss no longer reports back.
    private var finishListener: GoalPushItemListener? = null

    // Only set for non-cancelable dialogs; it is disposed in dismiss or once progress reaches 1.
    private var progressSubscription: Disposable? = null

    // Saves under "<versionCode>.apk" in the app's external files dir, the name
    // DownloadedApkScanner and the factory look for later. Any exception from parsing or
    // enqueueing is printed and swallowed, so cancel still dismisses.
    private fun downloadSilently() {
        val filePath = "${versionInfo.versionCode}.apk"
        try {
            val file = File(FileUtil.LOCAL_PATH, filePath)
            if (file.exists()) {
                file.delete()
            }
            val request = DownloadManager.Request(Uri.parse(versionInfo.appUrl))
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI)
            request.setDestinationInExternalFilesDir(activity, "", filePath)
            (activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initViews() {
        // Back key and outside-touch handling is narrowed again below for non-cancelable dialogs.
        setCancelable(true)
        appVersionNewTitle.text = "V${versionInfo.versionName}"
        appVersionTipContent.text = versionInfo.description
        appVersionToUpdate.text = if (downloaded) "立即安装(已下载)" else "后台更新"
        // BackKeyListener consumes the back key, so the only way out is the update button.
        if (!cancelable) {
            setCanceledOnTouchOutside(false)
            setOnKeyListener(BackKeyListener)
        }
        // Three layouts: already downloaded hides both cancel and the bar; cancelable shows
        // cancel; forced shows the progress bar in place of cancel.
        if (downloaded) {
            appVersionCancel.visibility = View.GONE
            appUpdateProgressBar.visibility = View.GONE
        } else if (cancelable) {
            appVersionCancel.visibility = View.VISIBLE
            appUpdateProgressBar.visibility = View.GONE
        } else {
            appVersionCancel.visibility = View.GONE
            appUpdateProgressBar.visibility = View.VISIBLE
        }
        appVersionCancel.setIntervalClickListener {
            // Posted before the download is enqueued and the dialog closes, so listeners learn
            // that a background download was chosen.
            LiveEventBus.get<Any>("download_apk_background").post(1)
            // Starts the period that the factory later tests through isAppUpdateRejectExpired.
            AppBaseInfoManager.instance.saveAppUpdateRejectTime()
            downloadSilently()
            dismiss()
        }
        appVersionToUpdate.setIntervalClickListener {
            // Installing is left to whatever listens on "download_apk_finish"; a forced dialog
            // stays open behind it.
            if (downloaded) {
                if (cancelable) {
                    dismiss()
                }
                LiveEventBus.get<Any>("download_apk_finish").post("${versionInfo.versionCode}.apk")
            } else {
                downloadWithNotification()
                if (cancelable) {
                    dismiss()
                } else {
                    // Disabling the button keeps a forced dialog from enqueuing a second download
                    // while trackDownloadProgress fills the bar.
                    appVersionToUpdate.text = "正在下载..."
                    appVersionToUpdate.isEnabled = false
                }
            }
        }
    }

    // The queries run off the main thread and the results reach the view on the main thread.
    // Example: 3,000,000 of 12,000,000 bytes gives 0.25, and the bar is set to 25.
    @SuppressLint("Range")
    private fun trackDownloadProgress(id: Long) {
        progressSubscription = io.reactivex.Flowable.interval(200L, TimeUnit.MILLISECONDS)
            .map(DownloadProgressMapper(id))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(io.reactivex.functions.Consumer {
                val progress = it.value
                // A 0 result, which is returned while the size is unknown or the query fails, is
                // skipped so the bar is not reset.
                if (progress != null && progress > 0) {
                    appUpdateProgressBar.progress = (progress * 100).toInt()
                }
                // Polling stops at completion, but the dialog itself stays open.
                if (progress != null && progress >= 1f) {
                    progressSubscription?.dispose()
                }
            })
    }

    // 监听系统下载，并监听进度
    private fun downloadWithNotification() {

        val filePath = "${versionInfo.versionCode}.apk"

        // 先移除可能存在的版本安装包
        try {
            val file = File(FileUtil.LOCAL_PATH, filePath)

            if (file.exists()) {
                file.delete()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A visible notification with no network restriction, unlike the Wi-Fi-only, hidden
        // downloadSilently.
        val request = DownloadManager.Request(Uri.parse(versionInfo.appUrl))
        request.setTitle("百科")
        request.setDescription("新版百科正在下载...")
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
        request.setDestinationInExternalFilesDir(activity, "", filePath)
        val downloadId = (activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
        // Only forced dialogs show the progress bar, so only they poll.
        if (!cancelable) {
            trackDownloadProgress(downloadId)
        }
    }

    // The view argument is ignored; the dialog shows in its own window.
    override fun attachTo(view: View) {
        this.show()
    }

    // Called by DialogQueue after removing this item; it does not close the window.
    override fun dismiss2() {
        this.finishListener = null
    }

    override fun setFinishListener(finishListener: GoalPushItemListener) {
        this.finishListener = finishListener
    }

    // Order: stop polling, close the window, cancel NoHttp downloads tagged with this dialog, then
    // let the queue show its next item.
    override fun dismiss() {
        progressSubscription?.dispose()
        super.dismiss()
        NoHttp.getDownloadQueueInstance().cancelBySign(this)
        finishListener?.onItemFinished(this)
    }

    // Clearing the window background leaves only the inflated layout's own drawing.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(null)
        setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_app_version_update, null))
        initViews()
    }

    // Maps each interval tick to the fraction of bytes downloaded, giving 0f when there is no
    // manager, no row, an error or an unknown size.
    private class DownloadProgressMapper(private val id: Long) : Function<Long, ValueHolder<Float>> {

        override fun apply(t: Long): ValueHolder<Float> {
            val query = DownloadManager.Query().apply {
                setFilterById(id)
            }
            // Uses the application context because this runs away from the dialog's thread.
            val downloadManager = ApplicationUtil.getGlobalContext()?.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
            val cursor = downloadManager?.query(query)
            var progress = 0f
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    // 已经下载的字节数
                    val totalProgress = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                    // 总需下载的字节数
                    val totalSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                    // A non-positive total, which DownloadManager reports before the size is
                    // known, leaves progress at 0 and avoids dividing by it.
                    if (totalSize > 0) {
                        progress = totalProgress.toFloat() / totalSize
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
            return ValueHolder(progress)
        }
    }

    private object BackKeyListener : DialogInterface.OnKeyListener {

        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            // True consumes only the back key; every other key passes through to the dialog.
            return keyCode == KeyEvent.KEYCODE_BACK
        }
    }

}
