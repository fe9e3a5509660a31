/*
 * Handles DownloadManager completion broadcasts by looking up the finished download by id. When
 * its status is successful, it posts the local file name on "download_apk_finish", the same event
 * the update dialog posts for an APK that is already downloaded. Missing rows and unsuccessful
 * statuses post nothing, and exceptions are printed and swallowed while the cursor is always
 * closed.
 */
package com.nortania.modules.main.service.update

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 安装包提供安装
 */
class DownloadCompleteReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent?.action) {
            // -1 when the extra is absent, which filters to no row.
            val completeDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
            val query = DownloadManager.Query().apply {
                setFilterById(completeDownLoadId)
            }
            val downloadManager = context?.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
            val cursor = downloadManager?.query(query)
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    // 文件名
                    val columnIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI)
                    val fileUri = cursor.getString(columnIndex)
                    val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        // 通知提供安装事件
                        val localFileName = fileUri.substring(fileUri.lastIndexOf("/"), fileUri.length).replace("/", "")
                        LiveEventBus.get<Any>("download_apk_finish").post(localFileName)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
        }
    }
}
