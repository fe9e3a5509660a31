/*
 * Decides whether to build an update dialog for the newest version held by AppBaseInfoManager, and
 * whether that dialog may be closed by the user. A dialog is returned only when the local build is
 * older than the server versionCode and the current-version info asks for a tip. Its cancelable
 * flag depends on whether the check was started by the user, the update is forced, or the user's
 * last rejection has expired. The dialog is also told whether "<versionCode>.apk" is already among
 * the successful DownloadManager downloads.
 */
package com.nortania.modules.main.service.update

import android.app.Activity

import com.nortania.core.global.BuildInfoState
import com.nortania.modules.main.service.manager.AppBaseInfoManager

/**
 * 版本弹窗
 */
object AppVersionDialogFactory {

    /**
     * Returns null when there is no newest info, no tip is needed, or a passive, non-forced check
     * falls inside the rejection period; a null activeShow counts as false. Example: APP_VERSION
     * 120, server 121, needTip and forceUpdate true, activeShow false gives a non-cancelable
     * dialog.
     */
    fun createDialog(activity: Activity, activeShow: Boolean? = false): AppVersionUpdateDialog? {
        val startVersionInfo = AppBaseInfoManager.instance.getAppVersion()
        val nowVersionInfo = startVersionInfo?.nowInfo
        // 强制更新标志
        val forceUpdate = nowVersionInfo?.forceUpdate() == true
        // 需要提示标志
        val needTip = nowVersionInfo?.needShowTip() == true
        val newVersionInfo = startVersionInfo?.newestInfo
        // 服务器版本号
        val serverVersion = newVersionInfo?.versionCode ?: -1
        // 是否需要本地提示
        val localTip = BuildInfoState.APP_VERSION < serverVersion

        newVersionInfo?.let {
            val fileName = "${it.versionCode}.apk"
            // 已下载安装包名
            val downloadApkList = DownloadedApkScanner().listDownloadedApkNames()
            // 已下载包
            val isDownload = downloadApkList.contains(fileName)

            if (localTip && needTip) {
                // This check comes first, so a user-started check shows even a forced update as
                // cancelable.
                if (activeShow == true) {
                    // 主动触发版本检测
                    return@createDialog AppVersionUpdateDialog(activity, true, it, isDownload)
                }
                if (forceUpdate) {
                    // 强制更新需要显示
                    return@createDialog AppVersionUpdateDialog(activity, false, it, isDownload)
                }
                if (AppBaseInfoManager.instance.isAppUpdateRejectExpired) {
                    // 非强制更新,需要考虑用户操作因素
                    return@createDialog AppVersionUpdateDialog(activity, true, it, isDownload)
                }
            }

        }
        return null
    }

}
