/*
 * Draws a horizontal bar showing one side's share of a statistic. It paints a light background,
 * then either fills the whole view with the side's color at ratio 1 or draws a slanted shape sized
 * by the ratio. setData stores the side and ratio and schedules a redraw, which onDraw reads,
 * while onMeasure sizes the view only from the parent's measure specs.
 */
package com.nortania.modules.match.business.soccer.detail.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class MatchDataRatioView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    /**
     * Reused across draws, so it is reset before each new outline to keep earlier shapes from
     * being appended.
     */
    private val path = Path()

    private var isHome = false

    /**
     * Fraction of the width to fill: 0 draws only the background, and exactly 1 fills the whole
     * view.
     */
    private var ratio = 0f

    // Uses the spec size for EXACTLY and AT_MOST, otherwise 0
    private fun measureLength(measureSpec: Int): Int {
        var result = 0
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST) {
            result = specSize
        }
        return result
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) {
            return
        }
        canvas.drawColor(Color.parseColor("#F2F2F2"))
        if (ratio == 1f) {
            if (isHome) {
                canvas.drawColor(Color.parseColor("#EF5555"))
            } else {
                canvas.drawColor(Color.parseColor("#1678FC"))
            }
        } else if (ratio != 0f) {
            // Slanted bar: home grows from the right edge, away from the left edge
            val targetWidth = measuredWidth * ratio
            path.reset()
            // Example: width 200, height 20 and ratio 0.3 give targetWidth 60, so home's top edge
            // spans x 140..200 and its bottom edge spans x 160..200.
            if (isHome) {
                paint.color = Color.parseColor("#EF5555")
                path.moveTo(measuredWidth.toFloat(), 0f)
                path.lineTo(measuredWidth - targetWidth, 0f)
                path.lineTo(measuredWidth - targetWidth + measuredHeight, measuredHeight.toFloat())
                path.lineTo(measuredWidth.toFloat(), measuredHeight.toFloat())
                path.close()
                canvas.drawPath(path, paint)
            } else {
                paint.color = Color.parseColor("#1678FC")
                // With the same numbers, away's top edge spans x 0..60 and its bottom edge spans x
                // 0..40, the mirror of home's slant.
                path.moveTo(0f, 0f)
                path.lineTo(targetWidth, 0f)
                path.lineTo(targetWidth - measuredHeight, measuredHeight.toFloat())
                path.lineTo(0f, measuredHeight.toFloat())
                path.close()
                canvas.drawPath(path, paint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The view has no intrinsic size, so an UNSPECIFIED spec collapses that axis to zero.
        var width = measureLength(widthMeasureSpec)
        var height = measureLength(heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    fun setData(isHome: Boolean, ratio: Float) {
        this.isHome = isHome
        this.ratio = ratio
        // postInvalidate allows calls from a non-UI thread.
        postInvalidate()
    }
}
