/*
 * Draws a ring split between two values: the share of the second value in blue and the rest in
 * red. setRatio turns the two counts into a fraction, and onDraw maps that fraction to arc angles.
 * Special fractions draw a single-colour ring.
 */
package com.nortania.modules.match.business.soccer.detail.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.nortania.core.R
import com.nortania.core.device.DpiUtil

class MatchRatioCircleView : View {
    private val blueColor: Int
    private val redColor: Int
    private val neutralColor: Int
    private val emptyColor: Int

    private val ringPaint: Paint = Paint().apply {
        isAntiAlias = true
        strokeWidth = DpiUtil.dp2px(5f).toFloat()
        style = Paint.Style.STROKE
    }

    private val arcRect: RectF = RectF()

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        blueColor = ContextCompat.getColor(context, R.color.c_1678FC)
        redColor = ContextCompat.getColor(context, R.color.c_FF3333)
        neutralColor = ContextCompat.getColor(context, R.color.c_666666)
        emptyColor = ContextCompat.getColor(context, R.color.c_F3F3F3)
    }

    /**
     * The blue share from 0 to 1, or -1 when both values are zero or missing.
     */
    private var ratio = 0.5f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 计算绘制区域（预留画笔宽度）
        val padding = ringPaint.strokeWidth / 2
        // The bounds are inset by half the stroke width so the ring stays inside the view.
        arcRect.set(
            0f + padding, 0f + padding, measuredWidth - padding,
            measuredHeight - padding
        )

        // Exact float matches work here because setRatio assigns these sentinel values directly.
        when (ratio) {
            -1f -> {
                // 全灰圆环
                ringPaint.color = emptyColor
                canvas.drawArc(arcRect, -90f, 360f, false, ringPaint)
            }

            0f -> {
                // 全红圆环
                ringPaint.color = redColor
                canvas.drawArc(arcRect, -90f, 360f, false, ringPaint)
            }

            1f -> {
                // 全蓝圆环
                ringPaint.color = blueColor
                canvas.drawArc(arcRect, -90f, 360f, false, ringPaint)
            }

            else -> {
                // 基础圆环
                ringPaint.color = neutralColor
                canvas.drawArc(arcRect, -90f, 360f, false, ringPaint)

                // 蓝色扇形（带5度间隙）
                val totalAngle = 360f
                val bothTeamsGap = 10f
                // Example: ratio 0.25 gives 90°. Blue runs from -85° and sweeps 80°, and red runs
                // from 0° and sweeps 270° back to the top. This leaves two 5° grey gaps where the
                // base ring shows through.
                val blueAngle = ratio * totalAngle // 蓝色区域角度
                val redAngle = totalAngle - blueAngle // 红色区域角度
                ringPaint.color = blueColor
                canvas.drawArc(
                    arcRect, -90f + bothTeamsGap / 2,
                    (blueAngle - bothTeamsGap).coerceAtLeast(0f), false, ringPaint
                )

                // 红色扇形（自动避开蓝色间隙）
                ringPaint.color = redColor
                canvas.drawArc(arcRect, -90f + blueAngle, redAngle, false, ringPaint)
            }
        }
    }

    fun setRatio(
        value1: Int?,
        value2: Int?,
        needAnim: Boolean = false
    ) {
        val valid1 = if (value1 != null && value1 >= 0) value1 else 0
        val valid2 = if (value2 != null && value2 >= 0) value2 else 0

        // Null or negative inputs count as 0. A zero on one side gives a full ring of the other
        // colour, and equal values give an even split.
        ratio = if (valid1 == 0 && valid2 == 0) {
            -1f
        } else if (valid1 == valid2) {
            0.5f
        } else if (valid1 == 0) {
            1f
        } else if (valid2 == 0) {
            0f
        } else {
            valid2.toFloat() / (valid1 + valid2)
        }

        invalidate()
    }


}
