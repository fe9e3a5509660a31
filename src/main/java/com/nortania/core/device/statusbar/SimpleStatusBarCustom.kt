package com.nortania.core.device.statusbar

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar

object SimpleStatusBarCustom {
    /**
     * Content runs under a transparent status bar drawn with light text.
     */
    @JvmStatic
    fun setTransparentBgAndLightText(activity: Activity) {
        ImmersionBar.with(activity).transparentStatusBar().statusBarDarkFont(false).init()
    }
}
