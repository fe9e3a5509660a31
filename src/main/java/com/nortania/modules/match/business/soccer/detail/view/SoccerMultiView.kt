/*
 * Draws a radar chart comparing a home series and an away series over shared labelled axes.
 * setDataList copies the lists in and schedules a redraw. onDraw draws fixed rings and spokes
 * around a centre 110dp from the left edge, then fills one closed polygon per series. The toggle
 * methods flip a per-series hidden flag and redraw.
 */
package com.nortania.modules.match.business.soccer.detail.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import com.nortania.core.R
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import kotlin.math.cos
import kotlin.math.sin

class SoccerMultiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
    /**
     * The three lists are index-aligned: entry i of each belongs to axis i. labels must be at
     * least as long as the value lists, or the lookup in onDraw fails.
     */
    private val labels = mutableListOf<String>()
    private val homeValues = mutableListOf<Float>()
    private val awayValues = mutableListOf<Float>()

    private val axisPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ColorUtils.getColorInt(R.color.c_EAE9F2)
            strokeWidth = DpiUtil.dp2px(0.8f).toFloat()
            style = Paint.Style.STROKE
        }
    }

    private val labelPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ColorUtils.getColorInt(R.color.c_666666)
            textSize = DpiUtil.dp2px(12f).toFloat()
            textAlign = Paint.Align.CENTER
        }
    }

    private val fillPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
    }

    private val homePath: Path by lazy { Path() }

    private val awayPath: Path by lazy { Path() }

    /**
     * Converts an angle in degrees, measured clockwise from straight up, to a screen point around
     * (x, y). y is subtracted because screen y grows downward. For example, a = 0 gives (x, y - r)
     * and a = 90 gives (x + r, y).
     */
    private fun polarToPoint(x: Float, y: Float, r: Float, a: Float): PointF {
        val angle = (90 - a) * Math.PI / 180
        val xOffSet = r * cos(angle)
        val yOffSet = r * sin(angle)
        return PointF((x + xOffSet).toFloat(), (y - yOffSet).toFloat())
    }

    private var homeHidden = false
    private var awayHidden = false

    fun toggleHomeSeries() {
        homeHidden = !homeHidden
        postInvalidate()
    }

    fun toggleAwaySeries() {
        awayHidden = !awayHidden
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        canvas.drawColor(Color.WHITE)
        // Only the white background is drawn when the series differ in length or are empty, which
        // also keeps the 360 / size division from dividing by zero.
        if (homeValues.size != awayValues.size) {
            return
        }
        if (homeValues.size == 0) {
            return
        }
        val xCenter = DpiUtil.dp2px(110f).toFloat()
        val yCenter = measuredHeight / 2f
        axisPaint.pathEffect = DashPathEffect(
            floatArrayOf(DpiUtil.dp2px(4f).toFloat(), DpiUtil.dp2px(3f).toFloat()), 0f
        )
        // The ring radii in dp are 22.5, 37.5 and 52.5 (dashed) plus 67.5 (solid). Clearing
        // pathEffect before the outer ring also keeps the spokes drawn later solid.
        canvas.drawCircle(xCenter, yCenter, DpiUtil.dp2px((15 * 3f)).toFloat() / 2, axisPaint)
        canvas.drawCircle(xCenter, yCenter, DpiUtil.dp2px((15 * 2.5f)).toFloat(), axisPaint)
        canvas.drawCircle(xCenter, yCenter, DpiUtil.dp2px((15 * 3.5f)).toFloat(), axisPaint)
        axisPaint.pathEffect = null
        canvas.drawCircle(xCenter, yCenter, DpiUtil.dp2px((15 * 4.5f)).toFloat(), axisPaint)
        val size = homeValues.size
        val singleAngle = 360f / size
        for (index in 0 until size) {
            val angle = index * singleAngle
            val pStart = polarToPoint(
                xCenter, yCenter, DpiUtil.dp2px((15 * 3f)).toFloat() / 2, angle
            )
            val pEndInnerRing = polarToPoint(
                xCenter, yCenter, DpiUtil.dp2px((15 * 4.5f)).toFloat(), angle
            )
            canvas.drawLine(pStart.x, pStart.y, pEndInnerRing.x, pEndInnerRing.y, axisPaint)
            val pLabel = polarToPoint(
                xCenter, yCenter, DpiUtil.dp2px(87.5f).toFloat(), angle
            )
            val label = labels[index]
            // Labels sit on an 87.5dp radius just outside the outer ring. Adding half the 12dp
            // text size lowers the baseline so the text is roughly centred there.
            canvas.drawText(
                label, pLabel.x, pLabel.y + DpiUtil.dp2px(12f).toFloat() / 2, labelPaint
            )
            // Values are used directly as radii in pixels, not converted from dp, so callers must
            // pass them already scaled to the ring sizes.
            val homeP = polarToPoint(
                xCenter, yCenter, homeValues[index], angle
            )
            val awayP = polarToPoint(
                xCenter, yCenter, awayValues[index], angle
            )
            // Index 0 resets and starts each path, middle indices extend it, and only the last
            // index closes and fills it. As a result, a one-value series is never filled.
            if (index == 0) {
                homePath.reset()
                awayPath.reset()
                homePath.moveTo(homeP.x, homeP.y)
                awayPath.moveTo(awayP.x, awayP.y)
            } else if (index == size - 1) {
                homePath.lineTo(homeP.x, homeP.y)
                homePath.close()

                // The away polygon is filled after the home one, so it lies on top where they
                // overlap. A hidden series is still drawn, just in a fully transparent colour.
                val homeColor = if (homeHidden) 0x00000000 else Color.parseColor("#B3F33E3E")
                fillPaint.color = homeColor
                canvas.drawPath(
                    homePath, fillPaint
                )
                awayPath.lineTo(awayP.x, awayP.y)
                awayPath.close()
                val awayColor = if (awayHidden) 0x00000000 else Color.parseColor("#B30078E7")
                fillPaint.color = awayColor
                canvas.drawPath(
                    awayPath, fillPaint
                )
            } else {
                homePath.lineTo(homeP.x, homeP.y)
                awayPath.lineTo(awayP.x, awayP.y)
            }
        }
    }

    /**
     * Replaces all three lists with copies of the passed elements, so later changes to the
     * caller's lists do not reach the chart.
     */
    fun setDataList(home: MutableList<Float>, away: MutableList<Float>, text: MutableList<String>) {
        homeValues.clear()
        awayValues.clear()
        labels.clear()
        homeValues.addAll(home)
        awayValues.addAll(away)
        labels.addAll(text)
        postInvalidate()
    }
}
