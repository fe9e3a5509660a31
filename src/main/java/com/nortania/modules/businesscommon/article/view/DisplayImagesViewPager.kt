/*
 * ViewPager that declines to intercept move events when its tracked pointer is absent from the
 * event, and that animates page changes only between neighbouring pages.
 */
package com.nortania.modules.businesscommon.article.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

class DisplayImagesViewPager : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        try {
            if (MotionEvent.ACTION_MOVE == ev.action) {
                // guard against a stale active pointer id that would make ViewPager crash
                val fld = this::class.java.superclass.getDeclaredField("mActivePointerId")
                // The field is looked up on the runtime class's superclass. From a further
                // subclass that lookup throws NoSuchFieldException, which is caught, and normal
                // interception runs.
                fld.isAccessible = true
                val eventId = fld[this] as Int
                if (eventId != -1) {
                    val index = ev.findPointerIndex(eventId)
                    if (index < 0 || index >= ev.pointerCount) {
                        return false
                    }
                }
            }
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        return super.onInterceptTouchEvent(ev)
    }

    override fun setCurrentItem(item: Int) {
        // Smooth scroll happens only when the target is one page away or less: 2 to 3 animates, 0
        // to 3 jumps.
        setCurrentItem(item, abs(currentItem - item) < 2)
    }

}
