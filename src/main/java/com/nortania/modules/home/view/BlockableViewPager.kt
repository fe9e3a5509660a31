/*
 * A ViewPager whose swipe paging can be turned off through canScroll, and whose
 * setCurrentItem(Int) smooth-scrolls only for one-page moves.
 */
package com.nortania.modules.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

class BlockableViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {
    var canScroll = true

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // With canScroll false the pager neither intercepts nor handles touches, so swipes never
        // change the page, while setCurrentItem still does.
        return if (canScroll) super.onInterceptTouchEvent(ev) else false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (canScroll) super.onTouchEvent(ev) else false
    }

    // Only animate when moving to an adjacent page
    override fun setCurrentItem(item: Int) {
        // From page 2, item 3 gives |2-3| = 1 and animates; item 5 gives 3 and jumps straight
        // there.
        setCurrentItem(item, abs(currentItem - item) < 2)
    }
}
