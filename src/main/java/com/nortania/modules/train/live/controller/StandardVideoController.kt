package com.nortania.modules.train.live.controller

import android.content.Context
import android.view.MotionEvent
import xyz.doikki.videoplayer.controller.BaseVideoController

/**
 * Controller of the local task video: holds the prepare, error, complete and control components
 * the page adds; a tap shows or hides them.
 */
class StandardVideoController(context: Context) : BaseVideoController(context) {

    override fun getLayoutId(): Int = 0

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            mControlWrapper?.toggleShowState()
        }
        return true
    }
}
