/*
 * Per-activity detector: bind the activity once, then pass it each dispatched touch event.
 */
package com.nortania.core.debug.codedetect

import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity

public interface ICodeDetector {

    /**
     * 绑定对应的窗口
     */
    public fun bindAct(act:AppCompatActivity)

    public fun handleActDispatchTouchEvent(ev: MotionEvent):Boolean
}
