package com.nortania.core.global

import com.nortania.core.component.activity.GlobalActivityMonitorDelegate

object AppUtils {
    /**
     * True while any activity of the app is alive, in the foreground or not.
     */
    @JvmStatic
    fun isAppRunning(): Boolean = GlobalActivityMonitorDelegate.getInstance().aliveCount > 0
}
