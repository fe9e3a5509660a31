/*
 * Vibrates the device once for half a second, and does nothing when there is no vibrator service
 * or no vibrator hardware.
 */
package com.nortania.modules.match.business.matchcommon.setting

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * 进球/红牌震动提醒 (the "shake" switches of the match settings).
 */
object ScoreAlertHelper {

    private const val VIBRATE_MILLIS = 500L

    fun show(context: Context) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        if (!vibrator.hasVibrator()) return
        // API 26 and later take a VibrationEffect; older versions use the deprecated duration
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(VIBRATE_MILLIS)
        }
    }
}
