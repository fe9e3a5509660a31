/*
 * Shows a countdown as separate day, hour, minute and second text views from an inflated layout.
 * setTimeSecond splits a total number of seconds into these parts and writes them, showing zero or
 * negative input as all zeros.
 */
package com.nortania.modules.train.exercise.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.nortania.sk.R

import java.util.Locale

/**
 * 发车倒计时
 */
class VLaunchTimeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var inflate: View? = null

    init {
        // Passing this as root attaches the layout's children to this LinearLayout, so
        // findViewById on this view finds them.
        LayoutInflater.from(context).inflate(R.layout.view_launch_time, this)
    }

    fun setTimeSecond(second: Int) {
        if (second <= 0) {
            findViewById<TextView>(R.id.saleOutDay).text = "0"
            findViewById<TextView>(R.id.saleOutHour).text = "00"
            findViewById<TextView>(R.id.saleOutMin).text = "00"
            findViewById<TextView>(R.id.saleOutSec).text = "00"
        } else {
            var leftSecond = second
            // Example: 90061 seconds gives 1 day leaving 3661, then 1 hour, 1 minute and 1 second.
            val day = leftSecond / 3600 / 24
            leftSecond -= day * 3600 * 24
            val hour = leftSecond / 3600
            leftSecond -= hour * 3600
            val min = leftSecond / 60
            leftSecond -= min * 60
            val sec = leftSecond

            // Days are unpadded and may run past two digits; the other parts are padded to two.
            findViewById<TextView>(R.id.saleOutDay).text = "%d".format(Locale.CHINA, day)
            findViewById<TextView>(R.id.saleOutHour).text = "%02d".format(Locale.CHINA, hour)
            findViewById<TextView>(R.id.saleOutMin).text = "%02d".format(Locale.CHINA, min)
            findViewById<TextView>(R.id.saleOutSec).text = "%02d".format(Locale.CHINA, sec)
        }
    }

}
