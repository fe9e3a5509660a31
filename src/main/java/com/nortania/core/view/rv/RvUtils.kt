/*
 * Extension helpers for RecyclerView setup: removing decorations and the item animator, preparing
 * a list nested in another scroller, jumping to a position, and triggering load-more near the end.
 * moveToPosition and setPreLoadMoreHandler act only with a LinearLayoutManager.
 */
package com.nortania.core.view.rv

import android.view.ViewConfiguration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.clearAllDecoration() {
  // Removes from the last index down so the remaining indices stay valid during removal.
  for (i in itemDecorationCount - 1 downTo 0) {
    removeItemDecorationAt(i)
  }
}

fun RecyclerView.clearDefaultAnim() {
  itemAnimator = null
}

fun RecyclerView.setDefault() {
  clearAllDecoration()
  clearDefaultAnim()
}

fun RecyclerView.asInnerRv(): Unit {
  isFocusable = false
  isNestedScrollingEnabled = false
  clearDefaultAnim()
}

//将RecyclerView定位到指定位置
fun RecyclerView.moveToPosition(position: Int, firstMove: Boolean? = true): Unit {
  val layoutManager = layoutManager
  if (layoutManager !is LinearLayoutManager) {
    return
  }
  //第一个属性表示第一个可见的ItemView的Position。
  val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
  //第二个属性表示最后一个可见ItemView的Position。
  val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
  when {
    // Unlike the smooth version, a target equal to the first visible item also takes this branch.
    position <= firstVisiblePosition -> {
      // 第一种可能:跳转位置在第一个可见项之前
      scrollToPosition(position)
    }

    position <= lastVisiblePosition -> {
      // 第二种可能:跳转位置在第一个可见位置之后
      // 找到要跳转的位置在RecyclerView中的位置
      val targetIndex = position - firstVisiblePosition
      // Target 7 with first visible 5 takes child 2 and scrolls by its top, leaving it at the top
      // edge.
      val targetView = getChildAt(targetIndex)
      val top = targetView.top
      scrollBy(0, top)
    }

    else -> {
      // 第三种可能:跳转位置在最后可见项之后
      if (firstMove==true) {
        // 往前跳一项
        if (position - 1 > -1) {
          scrollToPosition(position - 1)
        }
      } else {
        // 如果要用动画慢慢滚到指定位置，计算出接下来每一帧要滚动的距离有点麻烦，
        // 这个 LinearTopSmoothScroller 会自动帮我们处理了
        val linearSmoothScroller = LinearTopSmoothScroller(context)
        linearSmoothScroller.targetPosition = position
        layoutManager.startSmoothScroll(linearSmoothScroller)
      }
    }
  }
}

fun RecyclerView.setPreLoadMoreHandler(preCount: Int=10, callback: () -> Unit) {
  addOnScrollListener(object : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      super.onScrolled(recyclerView, dx, dy)
      val adapter: RecyclerView.Adapter<*> = recyclerView.adapter ?: return
      val lm = recyclerView.layoutManager
      if (lm is LinearLayoutManager) {
        // Fires on every downward scroll step longer than the touch slop while the last visible
        // item is near the end; with 50 items and preCount 10, positions 41 onward trigger it, so
        // it can fire repeatedly.
        if (dy > 0 && (dy > ViewConfiguration.getTouchSlop())
            && adapter.itemCount > 0 && lm.findLastVisibleItemPosition() > adapter.itemCount - preCount) {
          callback()
        }
      }
    }
  })
}

fun RecyclerView.setDefaultWithOutAnims() {
  setDefault()
}
