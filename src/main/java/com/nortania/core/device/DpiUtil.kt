/*
 * Converts with the system display density and rounds half up; at density 2.75, 10dp gives 27.5 +
 * 0.5 = 28px.
 */
package com.nortania.core.device

import android.content.res.Resources

object DpiUtil {
    @JvmStatic
    fun dp2px(size: Float): Int = (size * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun px2dp(px: Int): Int = (px / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
