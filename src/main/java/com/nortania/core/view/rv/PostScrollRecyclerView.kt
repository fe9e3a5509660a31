/*
 * Smooth-scrolls an adapter position to the list's top edge. A target already on screen is
 * scrolled by its child's top offset. A target below the last visible item is first brought on
 * screen with smoothScrollToPosition. On the next idle state, the scroll listener repeats the move
 * to align it. mToPosition and mShouldScroll carry that pending second step between the two calls.
 */
package com.nortania.core.view.rv

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PostScrollRecyclerView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        RecyclerView(context, attrs, defStyleAttr) {

  private var mToPosition: Int = 0     // 要滚动的定位点
  private var mShouldScroll: Boolean = false

  private val mScrollListener: OnScrollListener = object : OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
      super.onScrollStateChanged(recyclerView, newState)
      // 在这里进行第二次滚动（最后的 100 米）
      if (newState == SCROLL_STATE_IDLE && mShouldScroll) {
        mShouldScroll = false
        smoothMoveToPosition(this@PostScrollRecyclerView, mToPosition)
      }
    }
  }

  init {
    addOnScrollListener(mScrollListener)
  }


  /**
   * 让触发器执行smoothScrollBy(0,y)使Item滚动到View顶部
   */
  private fun smoothMoveToPosition(rv: RecyclerView, position: Int) {
    val layoutManager: LayoutManager? = rv.layoutManager
    if (layoutManager !is LinearLayoutManager) {
      return
    }
    //第一个属性表示第一个可见的ItemView的Position。
    val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
    //第二个属性表示最后一个可见ItemView的Position。
    val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
    when {
      // Targets above the visible range use the plain smoothScrollToPosition and leave no pending
      // step.
      position < firstVisiblePosition -> {
        // 第一种可能:跳转位置在第一个可见项之前
        rv.smoothScrollToPosition(position)
      }

      position <= lastVisiblePosition -> {
        // 第二种可能:跳转位置在第一个可见位置之后
        // 找到要跳转的位置在RecyclerView中的位置
        val targetIndex = position - firstVisiblePosition
        if (targetIndex >= 0 && targetIndex < rv.childCount) {
          val targetView = rv.getChildAt(targetIndex)
          val top = targetView.top
          rv.smoothScrollBy(0, top)
        }

      }

      else -> {
        // 第三种可能:跳转位置在最后可见项之后
        rv.smoothScrollToPosition(position)
        mToPosition = position
        mShouldScroll = true
      }
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Removing before adding keeps a single registration across the init call and repeated
    // attaches.
    removeOnScrollListener(mScrollListener)
    addOnScrollListener(mScrollListener)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // The listener added in init and on attach is removed here.
    if (mScrollListener != null) {
      removeOnScrollListener(mScrollListener)
    }
  }

  /**
   * 滚动到指定位置
   */
  fun startSmoothScroll(targetPos: Int) {
    // Negative positions are ignored; positions past the item count are not checked here.
    if (targetPos < 0) return
    smoothMoveToPosition(this, targetPos)

  }


}
