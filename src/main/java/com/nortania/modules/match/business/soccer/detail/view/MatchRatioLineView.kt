/*
 * Draws a bar split into a home-colored left part and an away-colored right part, joined by a
 * slanted edge whose horizontal run equals the view's height. setRatio stores the home share and
 * calls invalidate, so onDraw paints the new split on the next pass.
 */
package com.nortania.modules.match.business.soccer.detail.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.nortania.core.R

class MatchRatioLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val homeColor: Int = ContextCompat.getColor(context, R.color.c_FF3333)
    private val awayColor: Int = ContextCompat.getColor(context, R.color.c_1678FC)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val path = Path()

    /**
     * Home share of the bar, from 0 to 1; it starts at 0.5 so the bar is split evenly before any
     * data arrives.
     */
    private var ratio: Float = 0.5f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = measuredWidth.toFloat()
        val h = measuredHeight.toFloat()
        val skew = measuredHeight.toFloat()

        // A share of exactly 0 or 1 fills the whole view with one color instead of drawing the two
        // slanted shapes.
        if (ratio == 0f) {
            canvas.drawColor(awayColor)
        } else if (ratio == 1f) {
            canvas.drawColor(homeColor)
        } else {
            var x = ratio * w
            // Clamps x so the whole slant fits inside the view: with w=300 and h=10, ratio 0.02
            // gives x=6, which is raised to 10 so the lower corner sits at 0.
            if (x < skew) x = skew
            if (w - x < skew) x = w - skew

            paint.color = homeColor

            path.reset()
            path.moveTo(0f, 0f)
            path.lineTo(x, 0f)
            path.lineTo(x - skew, h)
            path.lineTo(0f, h)
            path.close()
            canvas.drawPath(path, paint)

            paint.color = awayColor

            path.reset()
            path.moveTo(x, 0f)
            path.lineTo(w, 0f)
            path.lineTo(w, h)
            path.lineTo(x - skew, h)
            path.close()
            canvas.drawPath(path, paint)
        }
    }

    fun setRatio(
        value1: Float?,
        value2: Float?,
        needAnim: Boolean = false
    ) {
        val home = if (value1 == null || value1 < 0) 0f else value1
        val away = if (value2 == null || value2 < 0) 0f else value2

        when {
            // Null or negative values count as 0; equal values, including both 0, give an even
            // split, and home=3 with away=1 gives 3/4=0.75.
            home == away -> ratio = 0.5f
            home == 0f -> ratio = 0f
            away == 0f -> ratio = 1f
            else -> ratio = home / (home + away)
        }

        invalidate()
    }

}
