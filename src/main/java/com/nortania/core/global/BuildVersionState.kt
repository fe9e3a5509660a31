/*
 * Tells whether the device runs at least API 21 or API 23, by comparing Build.VERSION.SDK_INT.
 */
package com.nortania.core.global

import android.os.Build

object BuildVersionState {
    @JvmStatic
    fun judgeGE21(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    @JvmStatic
    fun judgeGE23(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}
