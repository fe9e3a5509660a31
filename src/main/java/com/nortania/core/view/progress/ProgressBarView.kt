/*
 * Draws a horizontal capsule-shaped progress bar: a background line across the content width, then
 * a foreground line whose length is the stored ratio of that width. onMeasure sets the stroke
 * width to the measured height, so drawing relies on measurement having run first. setRatio and
 * setValue both keep the ratio within 0..1 and invalidate to redraw.
 */
package com.nortania.core.view.progress

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.nortania.core.R
import kotlin.math.max
import kotlin.math.min

/**
 * @Description 进度条
 */
class ProgressBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

  private val mPaint = Paint().apply {
    style = Paint.Style.STROKE
    strokeCap = Paint.Cap.ROUND
    isAntiAlias = true
  }
  private var mRatio = 0f
  private val mLightColor: Int
  private val mBgColor: Int

  init {
    val array: TypedArray = resources.obtainAttributes(attrs, R.styleable.ProgressBarView)
    mLightColor = array.getInt(R.styleable.ProgressBarView_progressColor, ContextCompat.getColor(context, R.color.c_2F86F6))
    mBgColor = array.getInt(R.styleable.ProgressBarView_bgColor, ContextCompat.getColor(context, R.color.c_F5F5F5))
    array.recycle()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    // Round caps extend half the stroke width past each end point, so both ends are inset by half
    // the stroke to keep the caps inside the padding.
    val startX = paddingStart.toFloat() + mPaint.strokeWidth / 2
    val w = measuredWidth - paddingStart - paddingEnd.toFloat()
    val y = measuredHeight / 2f
    val endX = paddingStart + w - mPaint.strokeWidth / 2

    mPaint.color = mBgColor
    canvas.drawLine(startX, y, endX, y, mPaint)

    mPaint.color = mLightColor

    val lightWidth = w * mRatio
    // Skips the foreground while it is shorter than a cap radius; with height 10 and width 200,
    // the ratio must exceed 0.025.
    if (lightWidth > mPaint.strokeWidth / 2) {
      canvas.drawLine(startX, y, min(paddingStart.toFloat() + lightWidth, endX), y, mPaint)
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    mPaint.strokeWidth = measuredHeight.toFloat()
  }

  /**
   * 设置比率
   */
  fun setRatio(percent: Float) {
    this.mRatio = max(min(percent, 1.0f), 0.0f)
    invalidate()
  }

  /**
   * A null or sub-1 max counts as 1, and a null current counts as 0; the current value is clamped
   * into 0..max, so 30 of 120 gives 0.25.
   */
  fun setValue(curValue: Int?, maxValue: Int?) {
    val max = max(1.0f, maxValue?.toFloat() ?: 1.0f)
    var cur: Float = curValue?.toFloat() ?: 0.0f
    cur = max(0.0f, min(max, cur))
    mRatio = cur / max
    invalidate()
  }


}
