/*
 * Draws a ring chart of three values with two lines of text in its centre. setViewData stores
 * exactly three values plus the two labels and asks for a redraw. onDraw splits the full circle
 * among the values in proportion, starting at the top and going clockwise, and gives each segment
 * its own fixed colour.
 */
package com.nortania.modules.match.business.soccer.detail.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.nortania.core.device.DpiUtil

import kotlin.jvm.JvmOverloads

/**
 * 场均进球数 图表
 * */
class GoalNumAvgView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Holds either no values or exactly three, because setViewData rejects any other size. The
     * position of a value in this list sets which colour its segment gets.
     */
    private var data: ArrayList<Float> = ArrayList()

    private var centerTopText: String = ""

    private var centerBottomText: String = ""

    // 默认区域
    private val drawArcRect: RectF = RectF()

    // 边框内边距
    private val padding = DpiUtil.dp2px(3f)

    // 画笔
    private val defPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = DpiUtil.dp2px(6f).toFloat()
        style = Paint.Style.STROKE
    }

    private val defTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = DpiUtil.dp2px(16f).toFloat()
        color = Color.parseColor("#dd5b5b")
        isFakeBoldText = true
        textAlign = Paint.Align.CENTER
    }

    private val defBottomTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = DpiUtil.dp2px(13f).toFloat()
        color = Color.parseColor("#4e5162")
        textAlign = Paint.Align.CENTER
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.apply {
            // Nothing is drawn, not even the centre text, until three values have been set.
            if (data.size != 3) return
            // 中心点坐标
            val cx = measuredWidth.toFloat() / 2
            val cy = measuredHeight.toFloat() / 2

            // 中心文字
            drawText(centerTopText, cx, cy - DpiUtil.dp2px(2f), defTextPaint)
            drawText(centerBottomText, cx, cy + DpiUtil.dp2px(15f), defBottomTextPaint)

            // 确定矩形区域
            drawArcRect.left = padding.toFloat()
            drawArcRect.top = padding.toFloat()
            drawArcRect.right = measuredWidth.toFloat() - padding
            drawArcRect.bottom = measuredHeight.toFloat() - padding
            // 起始角度
            var startAngle = -90f
            // 扫过角度 = 数值 / total * 360
            var sweepAngle: Float
            // 总数
            val totalNum = data[0] + data[1] + data[2]
            // The labels are already drawn at this point, so a zero total shows the text with no
            // ring around it.
            if (totalNum == 0f) return
            // Each sweep is that value's share of 360; e.g. data 2, 1, 1 gives a total of 4 and
            // sweeps of 180, 90 and 90. A total of zero draws no arcs.
            defPaint.color = Color.parseColor("#EF5555")
            sweepAngle = 360 * (data[0] / totalNum)
            drawArc(
                drawArcRect, startAngle, sweepAngle, false, defPaint
            )

            // Each segment starts where the previous one ended, so the three sweeps together close
            // the circle.
            startAngle += sweepAngle
            defPaint.color = Color.parseColor("#F2F3F7")
            sweepAngle = 360 * (data[1] / totalNum)
            drawArc(
                drawArcRect, startAngle, sweepAngle, false, defPaint
            )

            startAngle += sweepAngle
            defPaint.color = Color.parseColor("#4B86EE")
            sweepAngle = 360 * (data[2] / totalNum)
            drawArc(
                drawArcRect, startAngle, sweepAngle, false, defPaint
            )
        }
    }

    /**
     * A list of any size other than three is ignored, and the previous data and labels stay.
     * Otherwise the values are copied into the view's own list, so later changes to the caller's
     * list do not affect the chart.
     */
    fun setViewData(centerTopText: String, centerBottomText: String, data: List<Float>) {
        if (data.size != 3) return
        this.centerTopText = centerTopText
        this.centerBottomText = centerBottomText
        this.data.clear()
        this.data.addAll(data)
        invalidate()
    }
}
