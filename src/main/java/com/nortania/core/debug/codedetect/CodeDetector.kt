/*
 * Opens the code-detection overlay on a three-finger gesture. The activity stored by bindAct seeds
 * a result that holds one DetectActivityPart, and DetectCoverPop shows that result over the
 * window's decor view. bindAct must be called first, because until then every event is reported as
 * unhandled.
 */
package com.nortania.core.debug.codedetect

import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import com.nortania.core.debug.codedetect.component.DetectActivityPart
import com.nortania.core.debug.codedetect.component.DetectResultModel
import com.nortania.core.debug.codedetect.view.DetectCoverPop

/**
 * 代码位置检测器
 */
public class CodeDetector: ICodeDetector {

    private var act: AppCompatActivity? = null
    private var detectPop: DetectCoverPop? = null

    override fun bindAct(act: AppCompatActivity) {
        this.act = act
    }

    public override fun handleActDispatchTouchEvent(ev: MotionEvent): Boolean {
        // The check matches when one of three pointers that are down lifts, because pointerCount
        // still counts the pointer being lifted.
        if ((ev.actionMasked == MotionEvent.ACTION_POINTER_UP) && (ev.pointerCount == 3)) {
            act?.let { ctx ->
                val detectPop = DetectCoverPop(ctx)
                val result = DetectResultModel()
                result.detectResult.add(DetectActivityPart().also { it.bindRefer(ctx) })
                val root = ctx.window.decorView
                detectPop.show(result, root)
                this.detectPop = detectPop

                // Returning true marks the gesture as consumed once the overlay is shown.
                return true
            }
        }
        return false
    }
}
