/*
 * Keeps device ids and screen metrics in public static fields. The ids are plain fields that other
 * code fills in. init reads width, height and density from the given context's display metrics and
 * the navigation bar height from a system dimen. isScreenOn asks the PowerManager of the global
 * context.
 */
package com.nortania.core.global

import android.annotation.SuppressLint
import android.content.Context
import android.os.PowerManager
import com.nortania.core.component.application.ApplicationUtil

/**
 * Device facts: ids set by the SDKs at start, screen metrics read by [init].
 */
object DeviceInfoState {
    @JvmField
    var DEVICE_ID: String = ""

    @JvmField
    var DEVICE_SMID: String = ""

    @JvmField
    var deviceOaid: String = ""

    @JvmField
    var DEVICE_WIDTH: Int = 0

    @JvmField
    var DEVICE_HEIGHT: Int = 0

    @JvmField
    var DEVICE_WIDTH_DP: Int = 0

    @JvmField
    var DEVICE_HEIGHT_DP: Int = 0

    /**
     * Before init runs, the density reads as 1 and every size as 0.
     */
    @JvmField
    var DEVICE_DENSITY: Float = 1f

    @JvmField
    var NAVIGATION_BAR_HEIGHT: Int = 0

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    @JvmStatic
    fun init(context: Context) {
        val metrics = context.resources.displayMetrics
        DEVICE_WIDTH = metrics.widthPixels
        DEVICE_HEIGHT = metrics.heightPixels
        DEVICE_DENSITY = metrics.density
        // Dp sizes are truncated, not rounded: 1080 px at density 2.75 is 392.7, which is stored
        // as 392.
        DEVICE_WIDTH_DP = (metrics.widthPixels / metrics.density).toInt()
        DEVICE_HEIGHT_DP = (metrics.heightPixels / metrics.density).toInt()
        val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // This is the value of the system dimen, read whether or not a navigation bar is showing;
        // 0 when the resource is missing.
        NAVIGATION_BAR_HEIGHT = if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun isScreenOn(): Boolean {
        val pm = ApplicationUtil.getGlobalContext()?.getSystemService(Context.POWER_SERVICE) as? PowerManager
        // Returns false when there is no global context or no PowerManager, so isScreenOff then
        // reports true.
        return pm?.isInteractive ?: false
    }

    @JvmStatic
    fun isScreenOff(): Boolean = !isScreenOn()
}
