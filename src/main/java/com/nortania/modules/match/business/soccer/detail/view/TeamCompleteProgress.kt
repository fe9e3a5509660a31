/*
 * Draws a thin percentage bar with its percent text above it. applyAttributes takes sizes and
 * colours from resource defaults, overridden by XML attributes. onMeasure sizes the view to one
 * text row plus a gap plus the bar, and onDraw paints the track, the fill and the label.
 * setProgress changes the value and triggers a redraw.
 */
package com.nortania.modules.match.business.soccer.detail.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.nortania.core.R
import com.nortania.sk.R as SkR

class TeamCompleteProgress : View {
    private val trackPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val barRect: Rect = Rect()
    private val progressPath: Path = Path()
    private var textSize: Int = 0
    private var labelSpacing: Int = 0
    private var barHeight: Int = 0
    private var textColor: Int = 0
    private var progressColor: Int = 0
    private var trackColor: Int = 0
    private var progress: Int = 0

    constructor(context: Context) :
            super(context) {
        applyAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) :
            super(context, attrs) {
        applyAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val resources = context.resources
        textSize = resources.getDimensionPixelSize(R.dimen.sp_12)
        labelSpacing = resources.getDimensionPixelSize(R.dimen.dp_4)
        barHeight = resources.getDimensionPixelSize(R.dimen.dp_3)
        textColor = ContextCompat.getColor(context, R.color.c_333333)
        progressColor = ContextCompat.getColor(context, R.color.c_F6502F)
        trackColor = ContextCompat.getColor(context, R.color.c_F3F3F3)
        // The numeric indices must match the attribute order in the TeamCompleteProgress
        // styleable. Each read falls back to the resource default set just above when the
        // attribute is absent.
        val a = context.obtainStyledAttributes(
            attrs,
            SkR.styleable.TeamCompleteProgress,
        )
        try {
            textSize =
                a.getDimensionPixelSize(4, textSize)
            labelSpacing =
                a.getDimensionPixelSize(5, labelSpacing)
            barHeight = a.getDimensionPixelSize(2, barHeight)
            textColor = a.getColor(3, textColor)
            progressColor =
                a.getColor(1, progressColor)
            trackColor = a.getColor(0, trackColor)
        } finally {
            a.recycle()
        }
        trackPaint.style = Paint.Style.FILL
        trackPaint.color = trackColor
        progressPaint.style = Paint.Style.FILL
        progressPaint.color = progressColor
        textPaint.textSize = textSize.toFloat()
        textPaint.color = textColor
    }

    private fun resolveSize(measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        // A parent-given size is taken as is for EXACTLY and AT_MOST. With UNSPECIFIED the width
        // is 0, so the view needs a constrained width to show anything.
        return if (mode == MeasureSpec.EXACTLY || mode == MeasureSpec.AT_MOST) {
            size
        } else if (mode == MeasureSpec.UNSPECIFIED) {
            0
        } else {
            0
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val rectLeft = 0
        // The track spans the full width along the bottom barHeight pixels, below the text row.
        val rectTop = height - barHeight
        val rectRight = width
        val rectBottom = height
        barRect.set(rectLeft, rectTop, rectRight, rectBottom)
        canvas?.drawRect(barRect, trackPaint)
        var progressLength = 0f
        if (progress > 0) {
            // For example, width 300 and progress 40 give a filled length of 120.
            progressLength = width * progress / 100f
            val startX: Float
            // The bottom edge stops barHeight short of the top edge, giving the fill a slanted end
            // (with a 6px bar: 120 on top, 114 below). At 100 it runs the full width for a square
            // end. coerceAtLeast keeps small progress from going negative.
            startX = (if (progress == 100) {
                width * 1f
            } else {
                progressLength - barHeight
            }).coerceAtLeast(0f)
            progressPath.reset()
            progressPath.moveTo(0f, height - barHeight.toFloat())
            progressPath.lineTo(progressLength, height - barHeight.toFloat())
            progressPath.lineTo(startX, height.toFloat())
            progressPath.lineTo(0f, height.toFloat())
            progressPath.close()
            canvas?.drawPath(progressPath, progressPaint)
        }
        val text = progress.toString() + "%"
        val textLength = textPaint.measureText(text)
        // The label is right-aligned to the fill's end when the fill is at least as wide as the
        // text, and otherwise starts at the left edge, which includes progress 0. Its baseline at
        // y = textSize keeps it in the top row.
        if (progressLength < textLength) {
            canvas?.drawText(text, 0f, textSize.toFloat(), textPaint)
        } else {
            canvas?.drawText(text, progressLength - textLength, textSize.toFloat(), textPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width: Int = resolveSize(widthMeasureSpec)
        // Height is textSize + labelSpacing + barHeight, for example 24 + 8 + 6 = 38px at a
        // density of 2 with the default 12sp, 4dp and 3dp.
        setMeasuredDimension(width, textSize + labelSpacing + barHeight)
    }

    fun setProgress(p: Int?) {
        // Null is shown as 0%. invalidate must be called from the UI thread.
        progress = p ?: 0
        invalidate()
    }
}
