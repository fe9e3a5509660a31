/*
 * Wraps an optional callback in a touch listener that fires when a touch gesture ends.
 */
package com.nortania.modules.match.business.soccer.detail

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.nortania.modules.main.service.model.CommonTabModel

class TabTouchHandler(val model: CommonTabModel, val callback: (() -> Unit)? = null) {

    @SuppressLint("ClickableViewAccessibility")
    val touchListener: View.OnTouchListener = object : View.OnTouchListener {
        // Runs the callback once per gesture, when the finger is lifted.
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            if (event?.actionMasked == MotionEvent.ACTION_UP) {
                callback?.invoke()
            }
            // Returning false leaves the event unconsumed, so the view's own click and scroll
            // handling still runs.
            return false
        }
    }
}
