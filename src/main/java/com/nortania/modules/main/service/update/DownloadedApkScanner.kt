/*
 * Lists the file names of the downloads that DownloadManager reports as successful, so the factory
 * can check whether "<versionCode>.apk" is already present. Names are cut after the last slash of
 * each local URI, duplicates are dropped, and cursor order is kept.
 */
package com.nortania.modules.main.service.update

import android.app.DownloadManager
import android.content.Context

import com.nortania.core.component.application.ApplicationUtil

class DownloadedApkScanner {

    fun listDownloadedApkNames(): List<String> {
        val apkFileNames = mutableListOf<String>()
        val query = DownloadManager.Query().apply {
            setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL)
        }
        val downloadManager = ApplicationUtil.getGlobalContext()?.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
        // A missing context, manager or cursor skips the loop and yields an empty list.
        val cursor = downloadManager?.query(query)
        try {
            while (cursor?.moveToNext() == true) {
                val columnIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI)
                val fileUri = cursor.getString(columnIndex)
                // Example: ".../files/121.apk" gives "121.apk".
                val apkName = fileUri.substring(fileUri.lastIndexOf("/"), fileUri.length).replace("/", "")
                if (!apkFileNames.contains(apkName)) {
                    apkFileNames.add(apkName)
                }
            }
        } catch (e: Exception) {
            // On an error, the names collected before it are still returned.
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return apkFileNames
    }

}
