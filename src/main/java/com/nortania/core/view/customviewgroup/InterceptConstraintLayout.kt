/*
 * ConstraintLayout whose touch dispatch can be switched off: while forceIntercept is true,
 * dispatchTouchEvent returns false without calling super, so neither it nor its children handle
 * touches.
 */
package com.nortania.core.view.customviewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class InterceptConstraintLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {
    var forceIntercept: Boolean = false

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return if (forceIntercept) {
            false
        } else {
            super.dispatchTouchEvent(ev)
        }
    }
}
