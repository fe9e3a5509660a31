/*
 * Draws a loading placeholder of grey horizontal bars that fills the view's height. The bars
 * alternate between full width and a width shortened by the line margin. The horizontal inset
 * comes from the padding set in init. onDraw steps down from the top padding by one margin plus
 * one bar height until it passes the measured height.
 */
package com.nortania.core.view.placeholder

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.nortania.core.R
import com.nortania.core.device.DpiUtil

class ShimmerLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): View(context, attrs, defStyleAttr) {

    // 行距
    private val mLineMarginTop = DpiUtil.dp2px(15f)

    private val mLineMarginEnd = mLineMarginTop

    private val mLineHeight = DpiUtil.dp2px(10f).toFloat()

    private val mPaint = Paint().apply {
        isAntiAlias = true
        // The stroke width equals the bar height, so each drawLine call paints a solid bar of that
        // thickness.
        strokeWidth = mLineHeight
        color = ContextCompat.getColor(context, R.color.c_F2F2F2)
    }

    init {
        val padding = DpiUtil.dp2px(16f).toInt()
        val l=0;
        val r=0;

        // Only the sides are padded; top and bottom stay zero, so the first bar sits one margin
        // below the top.
        this.setPadding(padding, l, padding, r)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val startX = paddingLeft
        val endX = measuredWidth - paddingRight
        // drawLine centres the stroke on y, so half the bar height is added to keep the bar's top
        // edge exactly one margin below the padding.
        var startY = paddingTop + mLineMarginTop + mLineHeight / 2
        var i = 0
       while (startY < measuredHeight) {
            // every second line is drawn shorter
            val localEndX = if (i % 2 == 0) {
                endX
            } else {
                endX - mLineMarginEnd
            }
           canvas.drawLine(startX.toFloat(), startY, localEndX.toFloat(), startY, mPaint)
           startY += mLineMarginTop + mLineHeight
           ++i
       }
    }
}
