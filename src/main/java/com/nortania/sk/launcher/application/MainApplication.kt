/*
 * Sets up ApplicationUtil in every process, then runs startup that belongs only to the main
 * process: it records the open date, initializes SDKs only once the protocol is accepted, and
 * registers AppStateCallback with the global activity monitor. The main process is found by
 * comparing the package name with the name of the running process whose pid matches this one.
 */
package com.nortania.sk.launcher.application

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process

import com.nortania.core.component.activity.GlobalActivityMonitorDelegate
import com.nortania.core.component.application.ApplicationUtil
import com.nortania.modules.main.business.start.InitTools
import com.nortania.modules.main.service.manager.AppBaseInfoManager

/**
 * 主应用入口
 *
 * 职责: 在 Application.onCreate 中完成基础工具初始化，并在主进程中启动 SDK 与前后台监听。
 */
open class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        ApplicationUtil.init(this)
        initMainProcess()
    }

    private fun initMainProcess() {
        if (isMainProcess()) {
            AppBaseInfoManager.instance.recordOpenDate()
            // 仅在用户同意协议后初始化 SDK
            if (AppBaseInfoManager.instance.isProtocolEnsured) {
                InitTools.instance.initSdks(this)
            }
            GlobalActivityMonitorDelegate.getInstance().delegate(this, AppStateCallback())
        }
    }

    private fun isMainProcess(): Boolean {
        val packageName = packageName
        // A null process name (this pid not listed) or a blank package name counts as not main, so
        // the main-only setup is skipped.
        return packageName.isNotBlank() && packageName == getProcessName(this)
    }

    private fun getProcessName(context: Context): String? {
        val pid = Process.myPid()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (processInfo in manager.runningAppProcesses) {
            if (processInfo.pid == pid) {
                return processInfo.processName
            }
        }
        return null
    }

}
