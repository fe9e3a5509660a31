/*
 * Base click listener that forwards to click() only when more than interVal milliseconds have
 * passed since the last forwarded click.
 */
package com.nortania.core.view.click

import android.view.View

abstract class IntervalClickListener(private val interVal: Int = 600) : View.OnClickListener {
    //记录上次点击事件的时间
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        val linuTemp = lastClickTime - currentTimeMillis
        if (Math.abs(linuTemp) > interVal) {
            // Only accepted clicks reset the time: with 600 ms, clicks at 1000, 1500 and 1700 fire
            // at 1000 and 1700.
            lastClickTime = currentTimeMillis
            click(v)
        }
    }

    abstract fun click(v: View)
}
