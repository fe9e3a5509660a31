/*
 * Draws up to two odds lines from float lists, scaled together so that the overall minimum sits at
 * the bottom of the padded area and the maximum at the top. setMapData stores the lists and
 * invalidates, and onDraw recomputes the scale on every pass. The first and last dates are drawn
 * in the bottom corners. When the data is not marked Europe, each pans value is written just above
 * the matching point of the first line.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.nortania.core.device.DpiUtil

/**
 * Odds trend chart of the odds tab: the odds of the first and the second company over their
 * refresh times as two lines on a shared scale. For handicap (non-Europe) odds the handicap of
 * each point of the first line is written above it.
 */
class EuropeTrendMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var first: List<Float> = emptyList()
    private var second: List<Float> = emptyList()
    private var firstDates: List<String> = emptyList()
    private var pans: List<Float> = emptyList()
    private var isEurope = true

    private val pad = DpiUtil.dp2px(16f).toFloat()
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = DpiUtil.dp2px(1.5f).toFloat()
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#939393")
        textSize = DpiUtil.dp2px(9f).toFloat()
    }

    fun setMapData(
        firstList: List<Float>?,
        secondList: List<Float>?,
        firstDateList: List<String>?,
        secondDateList: List<String>?,
        panList: List<Float>? = null,
        europe: Boolean = true
    ) {
        first = firstList ?: emptyList()
        second = secondList ?: emptyList()
        // Falls back to the second line's dates when the first has none, so the corner labels
        // still appear.
        firstDates = firstDateList ?: secondDateList ?: emptyList()
        pans = panList ?: emptyList()
        isEurope = europe
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val all = first + second
        if (all.isEmpty() || width == 0 || height == 0) return
        val min = all.minOrNull()!!
        // A flat series, where max equals min, gets range 1 so y() never divides by zero; every
        // point then lies on the bottom edge.
        val range = (all.maxOrNull()!! - min).takeIf { it > 0f } ?: 1f
        val w = width - 2 * pad
        val h = height - 2 * pad
        // Each line spreads its own points over the full width, so lines of different lengths are
        // stretched separately. For example, width 300 px, pad 16 px and n=3 give x = 16, 150 and
        // 284. A lone point is centred.
        fun x(i: Int, n: Int) = pad + if (n > 1) w * i / (n - 1) else w / 2
        fun y(v: Float) = pad + h - h * (v - min) / range
        fun draw(values: List<Float>, color: Int) {
            if (values.isEmpty()) return
            val path = Path()
            values.forEachIndexed { i, v ->
                if (i == 0) path.moveTo(x(i, values.size), y(v)) else path.lineTo(x(i, values.size), y(v))
            }
            linePaint.color = color
            canvas.drawPath(path, linePaint)
        }
        draw(first, Color.parseColor("#1678FC"))
        draw(second, Color.parseColor("#F6502F"))
        if (!isEurope) {
            // take(first.size) keeps the pan index within first, so first[i] cannot go out of
            // range.
            pans.take(first.size).forEachIndexed { i, pan ->
                canvas.drawText(pan.toString(), x(i, first.size), y(first[i]) - textPaint.textSize / 2, textPaint)
            }
        }
        firstDates.firstOrNull()?.let { canvas.drawText(it, pad, height - textPaint.descent(), textPaint) }
        firstDates.lastOrNull()?.let {
            canvas.drawText(it, width - pad - textPaint.measureText(it), height - textPaint.descent(), textPaint)
        }
    }
}
