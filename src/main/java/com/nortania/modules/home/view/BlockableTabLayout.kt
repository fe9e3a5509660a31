/*
 * A TabLayout whose touch input can be switched off: while canClick is false, each touch event is
 * dropped before it reaches the tabs.
 */
package com.nortania.modules.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.tabs.TabLayout

class BlockableTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    var canClick = true

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false without dispatching means neither the tabs nor any child ever sees the
        // event.
        return if (canClick) super.dispatchTouchEvent(ev) else false
    }
}
