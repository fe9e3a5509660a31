/*
 * Extension functions that install an IntervalClickListener wrapping a lambda, with either an
 * explicit interval or the default of 600 ms.
 */
package com.nortania.core.view.click

import android.view.View

///////////////////////////////////////////////////////////////////////////
// 点击事件
///////////////////////////////////////////////////////////////////////////
fun View.setIntervalClickListener(interval: Int, callback: ((v: View) -> Unit)) {
    // Each call builds a new listener with its own last-click time and replaces any click listener
    // already set on the view.
    setOnClickListener(object :IntervalClickListener(interval) {
        override fun click(v: View) {
            callback(v)
        }
    })
}

fun View.setIntervalClickListener(callback: ((v: View) -> Unit)) {
    setOnClickListener(object :IntervalClickListener(){
        override fun click(v: View) {
            callback(v)
        }
    })
}
