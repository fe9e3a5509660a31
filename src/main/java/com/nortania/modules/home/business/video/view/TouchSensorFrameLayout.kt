/*
 * Frame layout that tells its callback when a finger presses or lifts anywhere inside it,
 * including over its children.
 */
package com.nortania.modules.home.business.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

import kotlin.jvm.JvmOverloads

/**
 * 监听是否有手指在触摸控制界面的FrameLayout
 */
class TouchSensorFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var callback: TouchStateListener? = null

    /**
     * Dispatch sees events even when a child consumes them; super's result is returned unchanged,
     * so the listener only observes touch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when {
            ev.action == MotionEvent.ACTION_DOWN -> {
                callback?.onPressStateChanged(true)
            }
            // Only the first finger's down and the final up or cancel are reported; extra pointers
            // arrive as other actions and are ignored.
            MotionEvent.ACTION_UP == ev.action || MotionEvent.ACTION_CANCEL == ev.action -> {
                callback?.onPressStateChanged(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
