/*
 * Holds one coloured segment of the ratio bar. setValue or setEmpty fills its count, ratio and
 * texts. The owning view reads hasData, getRatio, measureWidth and getColor to lay the segments
 * out, then calls draw to paint the rectangle, an optional percentage above it and the value text
 * inside it.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.data.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.view.Gravity
import com.nortania.core.device.DpiUtil
import com.nortania.modules.businessbase.utils.FormatUtils

class RatioBarPart(private val color: Int, private val label: String, private val labelSize: Float, private val valueSize: Float) {
    private val textPaint: TextPaint
    private val paint: Paint
    private val padding: Int

    private var count: Int
    private var ratio: Float
    private var valueText: String
    private var labelText: String
    private var empty: Boolean
    private var align: Int

    init {
        padding = DpiUtil.dp2px(3f)
        count = 0
        ratio = 0f
        empty = false
        valueText = ""
        labelText = ""
        align = Gravity.LEFT

        textPaint = TextPaint()
        textPaint.typeface = Typeface.DEFAULT
        textPaint.isAntiAlias = true
        textPaint.flags = Paint.ANTI_ALIAS_FLAG
        paint = Paint()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.color = color
    }

    /**
     * The width is measured with whatever text size the paint currently has. draw leaves the size
     * at valueSize; before the first draw, the paint's default size applies.
     */
    fun measureWidth(): Int {
        return (textPaint.measureText(valueText) + padding * 2).toInt()
    }

    fun getColor() = color

    fun getRatio() = ratio

    /**
     * A part with count 0 still counts as visible after setEmpty.
     */
    fun hasData() = count > 0 || empty

    fun draw(
        topPadding: Int, barHeight: Int, startX: Float,
        startY: Float, endX: Float, endY: Float, canvas: Canvas
    ) {
        canvas.drawRect(startX, topPadding.toFloat(), endX, endY, paint)
        val y = (endY + topPadding) / 2
        var realX = startX + padding

        // Percentage label, only when there is room above the bar
        if (topPadding > 0) {
            textPaint.textSize = labelSize
            textPaint.color = color
            val metrics = textPaint.fontMetrics
            val reverse = topPadding - metrics.bottom - metrics.descent - padding
            // The resulting baseline is metrics.bottom + metrics.descent + padding above the bar's
            // top edge.
            canvas.drawText(labelText, realX, reverse, textPaint)
        }
        textPaint.textSize = valueSize
        textPaint.color = Color.WHITE
        val metrics = textPaint.fontMetrics
        // Moves y, the bar's vertical centre, by half the font's full height minus its bottom, so
        // the value text sits centred in the bar.
        val baseline = y + ((metrics.bottom - metrics.top) / 2 - metrics.bottom)
        // Any other align value keeps the left position set above.
        when (align) {
            Gravity.LEFT -> {
                realX = startX + padding
            }
            Gravity.CENTER -> {
                val valueWidth = textPaint.measureText(valueText)
                realX = (startX + endX) / 2 - valueWidth / 2
            }
            Gravity.RIGHT -> {
                val valueWidth = textPaint.measureText(valueText)
                realX = endX - padding - valueWidth
            }
        }
        canvas.drawText(valueText, realX, baseline, textPaint)
    }

    fun setValue(count: Int, ratio: Float) {
        empty = false
        this.count = count
        this.valueText = label + count
        this.ratio = ratio
        this.labelText = FormatUtils.formatPercent(ratio)
    }

    fun setAlign(align: Int) {
        this.align = align
    }

    /**
     * A ratio of 0.5 lets two empty parts share the remaining width equally. The value text shows
     * the label followed by 0.
     */
    fun setEmpty() {
        empty = true
        count = 0
        ratio = 0.5f
        this.valueText = label + count
    }
}
