/*
 * Draws a horizontal win/draw/loss ratio bar. setData clamps the three counts, works out each
 * count's share of the total, picks text alignment by how many counts are positive, and then
 * invalidates the view. onMeasure fixes the height and sizes the end caps. onDraw paints two
 * half-circle caps in the colours of the outermost visible parts, then lays the visible parts out
 * from left to right. Each RatioBarPart holds its own value, ratio, alignment and paint, and draws
 * its own rectangle and text.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.data.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.nortania.core.R
import com.nortania.core.device.DpiUtil
import com.nortania.sk.R.styleable
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class MatchDataRatioLineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint: Paint = Paint()
    private val rect: RectF = RectF()
    private val winPart: RatioBarPart
    private val drawPart: RatioBarPart
    private val lossPart: RatioBarPart
    private val parts: ArrayList<RatioBarPart> = ArrayList(3)
    private var offsetX: Float = 0f
    private var capRadius: Float = 0f
    private var textSize: Float
    private var labelSize: Float
    private var barHeight: Int
    private var topPadding: Int

    init {
        val ta = resources.obtainAttributes(attrs, styleable.MatchDataRatioLineView)
        topPadding = ta.getDimensionPixelOffset(2, DpiUtil.dp2px(0f))
        barHeight = ta.getDimensionPixelOffset(0, DpiUtil.dp2px(18f))
        // Keep the bar height even so the end caps are symmetric
        if (barHeight % 2 != 0) {
            barHeight -= 1
        }
        textSize = ta.getDimensionPixelOffset(3, DpiUtil.dp2px(9f)).toFloat()
        labelSize = ta.getDimensionPixelOffset(1, DpiUtil.dp2px(9f)).toFloat()
        ta.recycle()

        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL_AND_STROKE

        // The view's textSize is passed as each part's labelSize, which sizes the percentage above
        // the bar. The view's labelSize becomes the part's valueSize, which sizes the text inside
        // the bar.
        winPart = RatioBarPart(ContextCompat.getColor(context, R.color.c_AB0000), "胜", textSize, labelSize)
        drawPart = RatioBarPart(ContextCompat.getColor(context, R.color.c_8D8D8D), "平", textSize, labelSize)
        lossPart = RatioBarPart(ContextCompat.getColor(context, R.color.c_0037AB), "负", textSize, labelSize)
        parts.add(winPart)
        parts.add(drawPart)
        parts.add(lossPart)
    }

    /**
     * Each cap takes the colour of the outermost part that hasData, searching from the left for
     * the start cap and from the right for the end cap. If no part has data, the colour stays 0,
     * which is fully transparent.
     */
    private fun drawCaps(canvas: Canvas) {
        val top = topPadding.toFloat()
        val bottom = top + barHeight
        var startFillColor = 0
        var endFillColor = 0
        for (i in 0 until 3) {
            val item = parts[i]
            if (!item.hasData()) {
                continue
            }
            startFillColor = item.getColor()
            break
        }
        for (i in 2 downTo 0) {
            val item = parts[i]
            if (!item.hasData()) {
                continue
            }
            endFillColor = item.getColor()
            break
        }

        paint.color = startFillColor
        // The box is barHeight wide and tall, so a 180-degree arc starting at 90 degrees is the
        // left half of a circle with radius barHeight/2. That half ends exactly at offsetX, where
        // the first segment starts. The right cap mirrors this with an arc starting at -90
        // degrees.
        rect[0f, top, capRadius] = bottom
        canvas.drawArc(rect, 90f, 180f, true, paint)
        paint.color = endFillColor
        rect[measuredWidth - capRadius, top, measuredWidth.toFloat()] = bottom
        canvas.drawArc(rect, -90f, 180f, true, paint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawCaps(canvas)
        var offset = offsetX
        val endWidth = measuredWidth - offsetX
        var totalWidth = max(0f, endWidth - offset)
        var totalTextWidth = 0f
        for (index in 0 until 3) {
            val item = parts[index]
            if (!item.hasData()) {
                continue
            }
            totalTextWidth += item.measureWidth()
        }
        // If the texts alone are wider than the span, no width remains to share out. Each part
        // then gets only its text width, and the last segment is cut off at endWidth.
        totalTextWidth = min(totalWidth, totalTextWidth)
        totalWidth -= totalTextWidth
        // Each visible part gets its text width plus its share of the remaining width
        for (index in 0 until 3) {
            val item = parts[index]
            if (!item.hasData()) {
                continue
            }
            // For width 300 and barHeight 18, the span is 9..291 (282 px). With ratios 0.6, 0.2
            // and 0.2 and text widths of 30 each, 192 px remain. The widths are then
            // ceil(115.2)+30 = 146 and ceil(38.4)+30 = 69 twice, giving 9..155, 155..224 and
            // 224..293.
            totalTextWidth = ceil(totalWidth.toDouble() * item.getRatio()).toFloat() + item.measureWidth()
            val start = offset
            offset += totalTextWidth
            // Rounding up can push the last segment past the cap, so its right edge is clamped to
            // endWidth (291 in that example).
            item.draw(topPadding, barHeight, start, 0f, min(offset, endWidth), measuredHeight.toFloat(), canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec, MeasureSpec.makeMeasureSpec(topPadding + barHeight, MeasureSpec.EXACTLY)
        )
        // capRadius holds the full bar height because it is used as the cap box's width. The real
        // radius, and the first segment's start, is half of it.
        capRadius = barHeight.toFloat()
        offsetX = barHeight / 2f
    }

    /**
     * Negative counts are stored as 0. A part is laid out only when its count is above 0 or it has
     * been marked empty.
     */
    fun setData(win: Int, equal: Int, loss: Int) {
        val winVal = max(0, win)
        val equalVal = max(0, equal)
        val lossVal = max(0, loss)

        var hasData = 0
        if (win > 0) {
            hasData++
        }
        if (equal > 0) {
            hasData++
        }
        if (loss > 0) {
            hasData++
        }

        val totalVal = (win + equal + loss).toFloat()
        winPart.setValue(winVal, winVal / totalVal)
        drawPart.setValue(equalVal, equalVal / totalVal)
        lossPart.setValue(lossVal, lossVal / totalVal)

        when (hasData) {
            // With no positive count, both outer parts are marked empty with ratio 0.5. The bar
            // then shows two equal halves that each read a count of 0, and the draw part stays
            // hidden.
            0 -> {
                winPart.setEmpty()
                winPart.setAlign(Gravity.LEFT)
                lossPart.setEmpty()
                lossPart.setAlign(Gravity.RIGHT)
            }
            1 -> {
                for (i in 0 until 3) {
                    val item = parts[i]
                    if (!item.hasData()) {
                        continue
                    }
                    item.setAlign(Gravity.CENTER)
                    break
                }
            }
            2 -> {
                for (i in 0 until 3) {
                    val item = parts[i]
                    if (!item.hasData()) {
                        continue
                    }
                    item.setAlign(Gravity.LEFT)
                    break
                }
                for (i in 2 downTo 0) {
                    val item = parts[i]
                    if (!item.hasData()) {
                        continue
                    }
                    item.setAlign(Gravity.RIGHT)
                    break
                }
            }
            3 -> {
                winPart.setAlign(Gravity.LEFT)
                drawPart.setAlign(Gravity.CENTER)
                lossPart.setAlign(Gravity.RIGHT)
            }
        }
        invalidate()
    }
}
