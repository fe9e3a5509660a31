/*
 * Draws a grey vertical dashed line that fills the view. Measuring takes whatever size the parent
 * offers, and drawing strokes one line from top to bottom, centred and as thick as the view is
 * wide.
 */
package com.nortania.modules.match.business.matchcommon.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.nortania.core.R

/**
 * 垂直虚线
 */

class VerticalDashLine @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Dashes and gaps are 3 pixels each, with no phase offset.
     */
    private val dashEffect = DashPathEffect(floatArrayOf(3f, 3f), 0f)
    private fun measureDimension(measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        // EXACTLY and AT_MOST both take the offered size, so wrap_content fills the space. An
        // UNSPECIFIED parent gives 0, which leaves nothing to draw.
        return if (mode == MeasureSpec.EXACTLY || mode == MeasureSpec.AT_MOST) {
            size
        } else {
            0
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidth: Int = measureDimension(widthMeasureSpec)
        val measuredHeight: Int = measureDimension(heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onDraw(canvas: Canvas?) {
        paint.color = ContextCompat.getColor(context, R.color.c_DBDBDB)
        // The stroke is centred at width/2 and is as wide as the view, so a 4px view is stroked
        // from x=0 to x=4 and is covered fully.
        paint.strokeWidth = width.toFloat()
        paint.setPathEffect(dashEffect)
        paint.setStyle(Paint.Style.FILL_AND_STROKE)
        canvas?.drawLine(width / 2f, 0f, width / 2f, height.toFloat(), paint)
    }
}
