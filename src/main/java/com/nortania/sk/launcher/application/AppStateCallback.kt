/*
 * Relays foreground and background changes from the global activity monitor onto the "app_state"
 * event bus channel as GlobalAppState values. Going to the background also calls
 * ArenaToast.cancelAll().
 */
package com.nortania.sk.launcher.application

import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.component.activity.GlobalActivityMonitorDelegate
import com.nortania.core.component.activity.GlobalAppState
import com.nortania.core.float_.toast.ArenaToast

/**
 * 应用前后台状态回调
 *
 * 职责: 发出应用进出前后台的广播，并在 App 切换到后台时关闭所有 Toast。
 */
class AppStateCallback : GlobalActivityMonitorDelegate.GlobalActivityMonitorCallback {
    override fun onForeground() {
        LiveEventBus.get<Any>("app_state").post(GlobalAppState.FOREGROUND)
    }
    override fun onBackground() {
        LiveEventBus.get<Any>("app_state").post(GlobalAppState.BACKGROUND)
        ArenaToast.cancelAll()
    }
}
