/*
 * RecyclerView with the over-scroll glow turned off and a switch that makes it ignore every touch.
 * Vertical scrolling defers to the base class while scrollEnabled holds.
 */
package com.nortania.modules.businessbase.view.rv

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ArenaRecyclerView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

  private var scrollEnabled: Boolean = true

  private var touchEnabled: Boolean = true

  init {
    overScrollMode = View.OVER_SCROLL_NEVER
  }

  /**
   * After this call, dispatchTouchEvent returns false for every event, so neither the list nor its
   * children react to touches.
   */
  fun disableTouchEvents() {
    touchEnabled = false
  }

  override fun canScrollVertically(direction: Int): Boolean {
    return if (!scrollEnabled) false else super.canScrollVertically(direction)
  }

  override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
    return if (touchEnabled) super.dispatchTouchEvent(event) else false
  }
}
