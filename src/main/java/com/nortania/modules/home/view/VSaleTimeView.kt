/*
 * A countdown display built from a layout with four TextViews for days, hours, minutes and
 * seconds. setTimeSecond splits a total count of seconds into those fields and writes each one.
 */
package com.nortania.modules.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.nortania.sk.R
import java.util.Locale

class VSaleTimeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_time_down_count_down, this)
    }


    fun setTimeSecond(second: Int) {
        // Zero or negative input shows "0" days and "00" for every other field instead of negative
        // parts.
        if (second <= 0) {
            findViewById<TextView>(R.id.saleOutDay).setText("0")
            findViewById<TextView>(R.id.saleOutHour).setText("00")
            findViewById<TextView>(R.id.saleOutMin).setText("00")
            findViewById<TextView>(R.id.saleOutSec).setText("00")
        } else {
            // Example: 90061 gives 1 second, 1501 minutes modulo 60 = 1 minute, 25 hours modulo 24
            // = 1 hour, and 1 day.
            val seconds: Int = second % 60
            val minutes: Int = second / 60 % 60
            val hours: Int = (second / 60) / 60 % 24
            val days = second / 3600 / 24
            // Days are neither padded nor capped, so they can run to several digits; the fixed
            // Locale.CHINA keeps digit formatting the same on every device locale.
            findViewById<TextView>(R.id.saleOutDay).text = String.format(Locale.CHINA, "%d", days)
            findViewById<TextView>(R.id.saleOutHour).text = String.format(Locale.CHINA, "%02d", hours)
            findViewById<TextView>(R.id.saleOutMin).text = String.format(Locale.CHINA, "%02d", minutes)
            findViewById<TextView>(R.id.saleOutSec).text = String.format(Locale.CHINA, "%02d", seconds)

        }
    }
}
