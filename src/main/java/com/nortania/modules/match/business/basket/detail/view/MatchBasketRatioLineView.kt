/*
 * Draws a horizontal bar split into a left and a right coloured segment. ratio sets the left
 * segment's share of the width. setRatio converts two values into that share and invalidates the
 * view, and onDraw reads it on the next pass.
 */
package com.nortania.modules.match.business.basket.detail.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.nortania.core.R

class MatchBasketRatioLineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    private val leftColor = ContextCompat.getColor(context, R.color.c_E2282D)
    private val rightColor = ContextCompat.getColor(context, R.color.c_207ED7)


    private val linePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
    }

    //左侧所占比例
    private var ratio = 0.5f

    /**
     * The stroke is as thick as the view and runs along its vertical centre, so each segment fills
     * the full height.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = measuredWidth.toFloat()
        val y = measuredHeight.toFloat() / 2
        linePaint.strokeWidth = measuredHeight.toFloat()
        linePaint.color = leftColor
        val endX = w * ratio
        canvas.drawLine(0f, y, endX, y, linePaint)
        linePaint.color = rightColor
        canvas.drawLine(endX, y, w, y, linePaint)
    }

    /**
     * Null or negative inputs count as 0. For example, 30 and 10 give 30 / 40 = 0.75, so the left
     * colour covers three quarters of the bar; two zeros are equal and give 0.5.
     */
    fun setRatio(value1: Float?, value2: Float?, needAnim: Boolean = false) {
        val r1 = if (value1 == null || value1 < 0f) 0f else value1
        val r2 = if (value2 == null || value2 < 0f) 0f else value2
        this.ratio = when {
            r1 == r2 -> 0.5f //相同时各占一半
            r1 == 0f -> 0f
            r2 == 0f -> 1f
            else -> {
                r1 / (r1 + r2)
            }
        }
        invalidate()
    }

}
