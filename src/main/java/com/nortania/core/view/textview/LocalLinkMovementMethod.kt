/*
 * Makes ClickableSpans in a TextView respond to touches. On down or up, the touch point is turned
 * into a text offset; a ClickableSpan found there is selected on down and clicked on up, and an
 * ExpandTextView target gets linkHit set. Touches that miss a link, and all other actions, go to
 * Touch for scrolling. One shared instance is created lazily and synchronized.
 */
package com.nortania.core.view.textview

import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.Touch
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class LocalLinkMovementMethod : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {

        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN -> {
                // Converts view coordinates into layout coordinates, e.g. x 120 with
                // totalPaddingLeft 20 and scrollX 0 becomes 100.
                var x = event.x.toInt()
                var y = event.y.toInt()

                x -= widget.totalPaddingLeft
                y -= widget.totalPaddingTop

                x += widget.scrollX
                y += widget.scrollY

                val layout = widget.layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())

                // A zero-length range returns spans covering that offset; only the first one is
                // used.
                val link = buffer.getSpans(off, off, ClickableSpan::class.java)

                return if (link.isNotEmpty()) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget)
                    } else if (event.action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(
                            buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0])
                        )
                    }

                    (widget as? ExpandTextView)?.linkHit = true
                    return true
                } else {
                    // Clearing the selection removes any highlight left from an earlier down on a
                    // link; false is returned even after Touch has handled the event.
                    Selection.removeSelection(buffer)
                    Touch.onTouchEvent(widget, buffer, event)
                    false
                }
            }
        }
        // Move, cancel and other actions only scroll.
        return Touch.onTouchEvent(widget, buffer, event)
    }

    companion object {

        /**
         * Shared by every ExpandTextView through its init block.
         */
        @JvmStatic
        val instance: LocalLinkMovementMethod by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LocalLinkMovementMethod() }
    }
}
