/*
 * Draws a horizontal bar split into two or three coloured segments sized by the shares of the
 * integers given to setDataResource, with each share's percentage printed in white.
 * setDataResource keeps only lists of two or three values with a nonzero sum and asks for a
 * redraw. onDraw reads that stored list on each pass and rebuilds its three reusable Path objects
 * from scratch. Segment boundaries lean by slantWidth from top to bottom and are each marked by a
 * white divider strip, and short segments are widened to minSegmentWidth. When only one value is
 * nonzero, the whole bar is filled with that value's colour instead.
 */
package com.nortania.modules.match.business.matchcommon.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.nortania.core.R
import com.nortania.core.device.DpiUtil
import java.util.Locale
import kotlin.math.roundToInt

class MatchRatioView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    /**
     * Solid fill colours for the single-value cases in onDraw, set once in initPaints from the
     * same colour resources as middlePaint, leftPaint and rightPaint, and read there with !!.
     */
    private var backgroundColor: Int? = null
    private var leftColor: Int? = null
    private var rightColor: Int? = null
    /**
     * Records the size of each list passed to setDataResource, including rejected ones; onDraw
     * branches on ratioList.size instead.
     */
    private var segmentCount = 2
    private val ratioList = ArrayList<Int>()
    /**
     * Reused on every draw and reset at the start of onDraw. segmentPath carries the left and then
     * the middle segment, and dividerPath carries both dividers.
     */
    private val segmentPath = Path()
    private val rightPath = Path()
    private val dividerPath = Path()

    private val leftTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rightTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val centerTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val leftPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val middlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rightPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Pixel sizes converted from dp once at construction: the text inset from the bar ends, the
     * horizontal lean of each boundary, the divider strip width, the smallest width a segment is
     * given, and the text size.
     */
    private var textPadding = DpiUtil.dp2px(5f)
    private var slantWidth = DpiUtil.dp2px(6f)
    private var dividerWidth = DpiUtil.dp2px(3f)
    private var minSegmentWidth = DpiUtil.dp2px(30f)
    private var textSize = DpiUtil.dp2px(10f)

    init {
        initPaints()
    }

    /**
     * The three text paints share colour and textSize and differ only in alignment, so the x
     * passed to drawText is the label's left edge, centre or right edge respectively.
     */
    private fun initPaints() {
        backgroundColor = ContextCompat.getColor(context, R.color.c_B9B9B9)
        leftColor = ContextCompat.getColor(context, R.color.c_E2282D)
        rightColor = ContextCompat.getColor(context, R.color.c_207ED7)

        leftPaint.color = ContextCompat.getColor(context, R.color.c_E2282D)
        leftPaint.style = Paint.Style.FILL

        middlePaint.color = ContextCompat.getColor(context, R.color.c_B9B9B9)
        middlePaint.style = Paint.Style.FILL

        rightPaint.color = ContextCompat.getColor(context, R.color.c_207ED7)
        rightPaint.style = Paint.Style.FILL

        dividerPaint.color = Color.WHITE
        dividerPaint.style = Paint.Style.FILL

        leftTextPaint.color = Color.WHITE
        leftTextPaint.textSize = textSize.toFloat()
        leftTextPaint.textAlign = Paint.Align.LEFT

        centerTextPaint.color = Color.WHITE
        centerTextPaint.textSize = textSize.toFloat()
        centerTextPaint.textAlign = Paint.Align.CENTER

        rightTextPaint.color = Color.WHITE
        rightTextPaint.textSize = textSize.toFloat()
        rightTextPaint.textAlign = Paint.Align.RIGHT
    }

    /**
     * EXACTLY and AT_MOST both return the parent's offered size, so wrap_content takes all the
     * available room; an UNSPECIFIED dimension, such as inside a scrolling parent, becomes 0.
     */
    private fun measureSize(spec: Int): Int {
        val mode = MeasureSpec.getMode(spec)
        val size = MeasureSpec.getSize(spec)
        return when (mode) {
            MeasureSpec.UNSPECIFIED -> 0
            MeasureSpec.EXACTLY -> size
            MeasureSpec.AT_MOST -> size
            else -> 0
        }
    }

    /**
     * The background is painted first, so an empty ratioList still shows a plain bar. The rest
     * branches on 2 or 3 values, the only sizes setDataResource lets into the list.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return

        canvas.drawColor(backgroundColor!!)

        if (ratioList.isEmpty()) return

        // 清空上次绘制留下的路径
        segmentPath.reset()
        dividerPath.reset()
        rightPath.reset()

        // setDataResource drops lists that sum to 0, so the share divisions below never divide by
        // a zero sum.
        val sum = ratioList.sum()

        if (ratioList.size == 2) {
            val leftData = ratioList[0]
            val rightData = ratioList[1]

            val leftScale = leftData.toFloat() / sum
            // The right share is the remainder, and each percentage is rounded on its own, e.g.
            // data [1, 2] gives labels 33% and 67%.
            val rightScale = 1 - leftScale

            val leftRatioText = String.format(Locale.CHINA, "%d%%", (leftScale * 100).roundToInt())
            val rightRatioText = String.format(Locale.CHINA, "%d%%", (rightScale * 100).roundToInt())

            // When one side is zero no segment is drawn for it: the bar is filled with the other
            // side's colour and only that side's label is drawn.
            if (leftData == 0 && rightData != 0) {
                canvas.drawColor(rightColor!!)
                // A baseline at (height - textSize) / 2 + textSize centres a textSize-tall line
                // vertically, e.g. height 40 and textSize 30 put the baseline at 35.
                canvas.drawText(rightRatioText, width - textPadding.toFloat(), (height - textSize) / 2f + textSize, rightTextPaint)
                return
            }

            if (rightData == 0 && leftData != 0) {
                canvas.drawColor(leftColor!!)
                canvas.drawText(leftRatioText, textPadding.toFloat(), (height - textSize) / 2f + textSize, leftTextPaint)
                return
            }

            // Each side is held to at least minSegmentWidth, e.g. width 400, minimum 60 and data
            // [1, 9] raise the left from 40 to 60 and leave 340 on the right. The right-side check
            // runs last, so it overrides the left one when both cannot fit.
            var leftWidth = leftScale * width
            if (leftWidth < minSegmentWidth) leftWidth = minSegmentWidth.toFloat()

            val rightWidth = width - leftWidth
            if (rightWidth < minSegmentWidth) {
                leftWidth = width - minSegmentWidth.toFloat()
            }

            // 左边线段
            segmentPath.moveTo(0f, 0f)
            // The left segment's right edge runs from leftWidth at the top to leftWidth -
            // slantWidth at the bottom, which gives the slanted boundary.
            segmentPath.lineTo(leftWidth, 0f)
            segmentPath.lineTo(leftWidth - slantWidth, height.toFloat())
            segmentPath.lineTo(0f, height.toFloat())
            segmentPath.close()
            canvas.drawPath(segmentPath, leftPaint)
            canvas.drawText(leftRatioText, textPadding.toFloat(), (height - textSize) / 2f + textSize, leftTextPaint)

            // 分隔线段
            dividerPath.moveTo(leftWidth - dividerWidth, 0f)
            // The divider is a white strip dividerWidth wide lying just left of the slanted
            // boundary, painted over the left segment's edge.
            dividerPath.lineTo(leftWidth, 0f)
            dividerPath.lineTo(leftWidth - slantWidth, height.toFloat())
            dividerPath.lineTo(leftWidth - dividerWidth - slantWidth, height.toFloat())
            dividerPath.close()
            canvas.drawPath(dividerPath, dividerPaint)

            // 右边线段
            rightPath.moveTo(leftWidth, 0f)
            // The right segment starts on the same slanted boundary, so it meets the divider
            // without covering it.
            rightPath.lineTo(width.toFloat(), 0f)
            rightPath.lineTo(width.toFloat(), height.toFloat())
            rightPath.lineTo(leftWidth - slantWidth, height.toFloat())
            rightPath.close()
            canvas.drawPath(rightPath, rightPaint)
            canvas.drawText(rightRatioText, width - textPadding.toFloat(), (height - textSize) / 2f + textSize, rightTextPaint)
        } else if (ratioList.size == 3) {
            val leftData = ratioList[0]
            val centerData = ratioList[1]
            val rightData = ratioList[2]

            val leftScale = leftData.toFloat() / sum
            val centerScale = centerData.toFloat() / sum
            // As in the two-value case, the right share is the remainder after the left and middle
            // shares.
            val rightScale = 1 - leftScale - centerScale

            val leftRatioText = String.format(Locale.CHINA, "%d%%", (leftScale * 100).roundToInt())
            val centerRatioText = String.format(Locale.CHINA, "%d%%", (centerScale * 100).roundToInt())
            val rightRatioText = String.format(Locale.CHINA, "%d%%", (rightScale * 100).roundToInt())

            // 特殊处理数据完全1边倒逻辑
            if (leftData == 0 && centerData != 0 && rightData == 0) {
                // Only the middle value is nonzero here: the bar is filled with the background
                // colour, the same colour resource as middlePaint, and the label is centred.
                canvas.drawColor(backgroundColor!!)
                canvas.drawText(centerRatioText, width / 2f, (height - textSize) / 2f + textSize, centerTextPaint)
                return
            }

            if (centerData == 0 && leftData != 0 && rightData == 0) {
                canvas.drawColor(leftColor!!)
                canvas.drawText(leftRatioText, textPadding.toFloat(), (height - textSize) / 2f + textSize, leftTextPaint)
                return
            }

            if (leftData == 0 && centerData == 0 && rightData != 0) {
                canvas.drawColor(rightColor!!)
                canvas.drawText(rightRatioText, width - textPadding.toFloat(), (height - textSize) / 2f + textSize, rightTextPaint)
                return
            }

            // The left and middle widths are first raised to minSegmentWidth independently, and
            // the right side gets whatever width remains.
            var leftWidth = leftScale * width
            if (leftWidth < minSegmentWidth) leftWidth = minSegmentWidth.toFloat()

            var centerWidth = centerScale * width
            if (centerWidth < minSegmentWidth) centerWidth = minSegmentWidth.toFloat()

            val rightWidth = width - leftWidth - centerWidth

            if (rightWidth < minSegmentWidth) {
                // 右侧宽度不足时保留最小宽度，其余宽度按左、中数据比例分配
                val reservedWidth = minSegmentWidth.toFloat()
                // Example: width 300, minimum 30 and data [50, 45, 5] first give 150, 135 and 15.
                // The right side is then reserved 30, and the remaining 270 is split 50:45 into
                // about 142.1 and 127.9.
                leftWidth = leftData.toFloat() / (leftData + centerData) * (width - reservedWidth)
                if (leftWidth < minSegmentWidth) leftWidth = minSegmentWidth.toFloat()
                centerWidth = width - reservedWidth - leftWidth
                // If the middle still comes out too narrow, it takes the minimum and the left gets
                // the rest, so on a very short bar the left can end below minSegmentWidth.
                if (centerWidth < minSegmentWidth) {
                    centerWidth = minSegmentWidth.toFloat()
                    leftWidth = width - centerWidth - reservedWidth
                }
            }

            // 左边线段
            segmentPath.moveTo(0f, 0f)
            segmentPath.lineTo(leftWidth, 0f)
            segmentPath.lineTo(leftWidth - slantWidth, height.toFloat())
            segmentPath.lineTo(0f, height.toFloat())
            segmentPath.close()
            canvas.drawPath(segmentPath, leftPaint)
            canvas.drawText(leftRatioText, textPadding.toFloat(), (height - textSize) / 2f + textSize, leftTextPaint)

            // 分隔线段
            dividerPath.moveTo(leftWidth - dividerWidth, 0f)
            dividerPath.lineTo(leftWidth, 0f)
            dividerPath.lineTo(leftWidth - slantWidth, height.toFloat())
            dividerPath.lineTo(leftWidth - dividerWidth - slantWidth, height.toFloat())
            dividerPath.close()
            canvas.drawPath(dividerPath, dividerPaint)

            // 中间线段
            segmentPath.reset()
            // segmentPath was reset just before this, because without that the left shape would be
            // drawn again in the middle colour.
            segmentPath.moveTo(leftWidth, 0f)
            segmentPath.lineTo(leftWidth + centerWidth, 0f)
            segmentPath.lineTo(leftWidth + centerWidth - slantWidth, height.toFloat())
            segmentPath.lineTo(leftWidth - slantWidth, height.toFloat())
            segmentPath.close()
            canvas.drawPath(segmentPath, middlePaint)
            // The middle label is centred on the segment's top edge, not on its slanted shape.
            canvas.drawText(centerRatioText, leftWidth + centerWidth / 2, (height - textSize) / 2f + textSize, centerTextPaint)

            // 分隔线段
            dividerPath.reset()
            // The second divider sits just left of the middle/right boundary and is built the same
            // way as the first.
            dividerPath.moveTo(leftWidth + centerWidth - dividerWidth, 0f)
            dividerPath.lineTo(leftWidth + centerWidth, 0f)
            dividerPath.lineTo(leftWidth + centerWidth - slantWidth, height.toFloat())
            dividerPath.lineTo(leftWidth + centerWidth - dividerWidth - slantWidth, height.toFloat())
            dividerPath.close()
            canvas.drawPath(dividerPath, dividerPaint)

            // 右边线段
            rightPath.moveTo(leftWidth + centerWidth, 0f)
            rightPath.lineTo(width.toFloat(), 0f)
            rightPath.lineTo(width.toFloat(), height.toFloat())
            rightPath.lineTo(leftWidth + centerWidth - slantWidth, height.toFloat())
            rightPath.close()
            canvas.drawPath(rightPath, rightPaint)
            canvas.drawText(rightRatioText, width - textPadding.toFloat(), (height - textSize) / 2f + textSize, rightTextPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 但凡这里get不到，onDraw 绘制肯定没东西
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec))
    }

    /**
     * Old data is cleared before validation, so a list with a zero sum or a size other than 2 or 3
     * leaves ratioList empty and the next draw shows only the background. Only an accepted list
     * calls invalidate().
     */
    fun setDataResource(data: List<Int>) {
        ratioList.clear()
        segmentCount = data.size
        val sum = data.sum()
        if (sum == 0) return
        if (segmentCount != 2 && segmentCount != 3) return
        ratioList.addAll(data)
        invalidate()
    }
}
