/*
 * Reads the status bar height in pixels from the system dimen status_bar_height, or in dp through
 * DpiUtil. It also makes an activity's status bar transparent with ImmersionBar.
 */
package com.nortania.core.device

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Resources
import com.gyf.immersionbar.ImmersionBar

object StatusBarUtils {
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    @JvmStatic
    fun getStatusBarHeight(): Int {
        val res = Resources.getSystem()
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        // A missing resource gives an id of 0, so the height falls back to 0.
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun getStatusBarHeightDp(): Int = DpiUtil.px2dp(getStatusBarHeight())

    @JvmStatic
    fun setTransparent(activity: Activity) {
        ImmersionBar.with(activity).transparentStatusBar().init()
    }
}
