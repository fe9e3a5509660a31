/*
 * Decides on each touch event whether the parent may intercept the gesture. A down event records
 * the start point and blocks interception. Each move then either keeps it blocked or, for mostly
 * vertical drags, releases it.
 */
package com.nortania.core.view.rv

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.properties.Delegates

class NestedRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

  var mTouchSlop: Int by Delegates.notNull()
  /**
   * Down coordinates, compared against every later move; they are updated only on ACTION_DOWN.
   */
  var dealtX: Int = 0
  var dealtY: Int = 0

  init {
    val configuration: ViewConfiguration = ViewConfiguration.get(context)
    mTouchSlop = configuration.scaledTouchSlop
  }


  override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
    if (ev == null) {
      return super.dispatchTouchEvent(ev)
    }
    when (ev.action) {
      MotionEvent.ACTION_DOWN -> {
        dealtX = ev.x.toInt()
        dealtY = ev.y.toInt()
        //通知父类不要拦截
        parent.requestDisallowInterceptTouchEvent(true) //禁止父窗口拦截事件
      }
      MotionEvent.ACTION_MOVE -> {
        val endX = ev.x.toInt()
        val endY = ev.y.toInt()
        // Release needs more than one slop vertically and less than two slops horizontally; with
        // slop 8, moving 20 down and 10 across hands the gesture to the parent.
        if (abs(endY - dealtY) > mTouchSlop && abs(endX - dealtX) < 2 * mTouchSlop) {
          //根据手势返回让父窗口得到事件
          parent.requestDisallowInterceptTouchEvent(false)
        } else {
          //否则还是由自己处理吧
          parent.requestDisallowInterceptTouchEvent(true)
        }
      }
    }
    return super.dispatchTouchEvent(ev)
  }

}
