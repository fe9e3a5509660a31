package com.nortania.modules.match.business.soccer.detail.view

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast

/**
 * Toast of the live page showing a hint layout in the middle of the screen.
 */
class SoccerDetailToast(activity: Activity, layoutId: Int, duration: Int) : Toast(activity) {
    init {
        @Suppress("DEPRECATION")
        view = LayoutInflater.from(activity).inflate(layoutId, null)
        setDuration(duration)
        setGravity(Gravity.CENTER, 0, 0)
    }
}
