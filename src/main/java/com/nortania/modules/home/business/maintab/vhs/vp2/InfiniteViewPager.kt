/*
 * Wraps a plain ViewPager driven by an InfiniteAdapter, translating page events to real list
 * indices for registered listeners. When scrolling settles on a copy page, it jumps without
 * animation to the matching real page, so the loop shows no visible seam. A Handler advances one
 * page every five seconds; touches pause it, and releasing the touch, attaching the view or
 * setting new data restarts it.
 */
package com.nortania.modules.home.business.maintab.vhs.vp2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.rv.base.BaseVh

class InfiniteViewPager @JvmOverloads constructor(
   context: Context,
   attrs: AttributeSet? = null,
   defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {

   val viewpager: ViewPager = ViewPager(context)

   /**
    * Forwarded positions go through toRealPosition, so listeners see page 0 as the last item and
    * page n+1 as the first.
    */
   private val pageChangeListener = object: ViewPager.OnPageChangeListener {
      override fun onPageSelected(position: Int) {
         adapter?.let {
            val rPos = it.toRealPosition(position)
            pageListeners.forEach { listener ->
               listener.onPageSelected(rPos)
            }
         }
      }

      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
         adapter?.let {
            val rPos = it.toRealPosition(position)
            pageListeners.forEach { listener ->
               listener.onPageScrolled(rPos, positionOffset, positionOffsetPixels)
            }
         }
      }

      override fun onPageScrollStateChanged(state: Int) {
         adapter?.let {
            pageListeners.forEach { listener ->
               listener.onPageScrollStateChanged(state)
            }

            // With 3 items, after a swipe or auto-scroll settles on page 4, the pager silently
            // moves to page 1, which shows the same first item; listeners get IDLE before this
            // jump.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
               val jumpPos = it.getJumpPosition(viewpager.currentItem)
               jumpPos?.let { pos ->
                  viewpager.setCurrentItem(pos, false)
               }
            }
         }

      }
   }

   init {
      addView(viewpager, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
      // Starts from an empty listener list so only pageChangeListener reaches the inner pager.
      viewpager.clearOnPageChangeListeners()
      viewpager.pageMargin = DpiUtil.dp2px(16f)
      viewpager.addOnPageChangeListener(pageChangeListener)
   }

   private var adapter: InfiniteAdapter<BaseVh<Any>>? = null
   private val pageListeners = mutableListOf<ViewPager.OnPageChangeListener>()

   fun addPageChangeListener(listener: ViewPager.OnPageChangeListener) {
      if (!pageListeners.contains(listener)) {
         pageListeners.add(listener)
      }
   }

   fun removePageChangeListener(listener: ViewPager.OnPageChangeListener) {
      if (pageListeners.contains(listener)) {
         pageListeners.remove(listener)
      }
   }

   fun setAdapter(value: InfiniteAdapter<BaseVh<Any>>) {
      adapter = value
      viewpager.adapter = value
      requestLayout()
   }

   /**
    * Resets to page 1 (or page 0 for a single item) without animation, then restarts the
    * five-second timer if there are multiple pages.
    */
   fun setDataList(list: List<Any>?) {
      adapter?.setDataList(list)
      adapter?.getInitialPosition()?.let {
         viewpager.setCurrentItem(it, false)
      }
      requestLayout()
      startAutoScroll()
   }

   private val autoScrollWhat = 101
   private val autoScrollDelayMs = 5000L

   @SuppressLint("HandlerLeak")
   private val autoScrollHandler = object: Handler() {
      override fun handleMessage(msg: Message) {
         super.handleMessage(msg)

         val count = viewpager.adapter?.count ?: 0

         if (count <= 1) {
            return
         }

         val index = viewpager.currentItem

         // Pages 0 and count-1 are copies awaiting the idle jump; returning here skips the step
         // and does not reschedule.
         if (index < 1 || index >= count - 1) {
            return
         }

         viewpager.setCurrentItem(viewpager.currentItem + 1, true)
         startAutoScroll()
      }
   }

   /**
    * Removing the pending message first keeps at most one queued, so repeated starts reset the
    * delay rather than stack.
    */
   private fun startAutoScroll() {
      autoScrollHandler.removeMessages(autoScrollWhat)
      if ((viewpager.adapter?.count ?: 0) <= 1) {
         return
      }
      autoScrollHandler.sendEmptyMessageDelayed(autoScrollWhat, autoScrollDelayMs)
   }

   private fun stopAutoScroll() {
      autoScrollHandler.removeMessages(autoScrollWhat)
   }

   /**
    * Any down or move pauses scrolling; lifting or cancelling restarts the full five-second delay,
    * and the event is always passed on.
    */
   override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
      if (ev.action != MotionEvent.ACTION_UP && ev.action != MotionEvent.ACTION_CANCEL) {
         stopAutoScroll()
      } else {
         startAutoScroll()
      }
      return super.dispatchTouchEvent(ev)
   }

   override fun onAttachedToWindow() {
      super.onAttachedToWindow()
      startAutoScroll()
   }

   /**
    * Detaching cancels the pending message so the handler stops moving a view that is off screen.
    */
   override fun onDetachedFromWindow() {
      super.onDetachedFromWindow()
      stopAutoScroll()
   }
}
