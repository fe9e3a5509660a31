/*
 * Lets a pinned header drawn by an item decoration take taps. On ACTION_DOWN the view looks for a
 * pinned header under the finger. When one is there and a listener is set, it intercepts the
 * gesture so the row beneath never receives it. It then consumes every later event of that gesture
 * itself and reports the header's adapter position on ACTION_UP.
 */
package com.nortania.modules.match.business.basket.detail.liveevent.pinhead

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView whose pinned header (drawn by a [PinnedHeaderSource] decoration) takes taps: a tap
 * inside the header's bounds goes to the listener with the header's adapter position instead of
 * the row under it.
 */
class PinnedHeaderRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    interface OnPinnedHeaderClickListener {
        fun onPinnedHeaderClick(position: Int)
    }

    private var listener: OnPinnedHeaderClickListener? = null
    private var downOnHeader = false

    fun setOnPinnedHeaderClickListener(listener: OnPinnedHeaderClickListener?) {
        this.listener = listener
    }

    /**
     * Scans decorations in index order and returns the first PinnedHeaderSource that has bounds, a
     * position of at least 0 and the touch point, truncated to ints, inside those bounds.
     */
    private fun pinnedSource(x: Float, y: Float): PinnedHeaderSource? {
        for (i in 0 until itemDecorationCount) {
            val source = getItemDecorationAt(i) as? PinnedHeaderSource ?: continue
            val bounds = source.getPinnedBounds() ?: continue
            if (source.getPinnedPosition() >= 0 && bounds.contains(x.toInt(), y.toInt())) return source
        }
        return null
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN) {
            downOnHeader = listener != null && pinnedSource(e.x, e.y) != null
        }
        return downOnHeader || super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (!downOnHeader) return super.onTouchEvent(e)
        if (e.action == MotionEvent.ACTION_UP) {
            downOnHeader = false
            // The point is checked again at lift, so a finger that slid off the header ends the
            // gesture with no click.
            pinnedSource(e.x, e.y)?.let { listener?.onPinnedHeaderClick(it.getPinnedPosition()) }
        } else if (e.action == MotionEvent.ACTION_CANCEL) {
            downOnHeader = false
        }
        return true
    }
}
