/*
 * Seek bar that draws three stacked horizontal lines, the full track, the buffered part and the
 * played part, with a round thumb at the played position. Callers set 0..1 values through
 * setProgress and setBufferProgress. Touching the thumb starts a drag that moves a separate
 * dragProgress, drawn in place of progress until release. On ACTION_UP the drag value becomes
 * progress and the SeekListener receives it; a cancel discards it. Track ends are inset by the
 * thumb radius and every pixel mapping uses the measured width, so the values map to positions
 * only after layout.
 */
package com.nortania.modules.home.business.video.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.nortania.core.R
import com.nortania.core.device.DpiUtil

import kotlin.jvm.JvmOverloads

class VideoPlaySeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 回调
     */
    var callback: SeekListener? = null

    /**
     * 进度色
     */
    private val lineColor: Int = ContextCompat.getColor(context, R.color.c_838383)

    /**
     * 缓冲色
     */
    private val bufferColor: Int = ContextCompat.getColor(context, R.color.c_C5C5C5)

    /**
     * 已播放进度色
     */
    private val progressColor: Int = Color.WHITE

    /**
     * 进度线宽度
     */
    private val strokeWidth: Int = DpiUtil.dp2px(1f)

    /**
     * 最终高度为圆点直径的heightRatio倍
     */
    private val heightRatio: Float = 1.3F

    /**
     * 交互效果放大倍率
     */
    private val scale: Float = 1F

    /**
     * 圆点半径
     */
    private val thumbRadius = DpiUtil.dp2px(9f)

    /**
     * 画笔
     */
    private val linePaint: Paint

    /**
     * 小圆点画笔
     */
    private val thumbPaint: Paint

    /**
     * 已播放进度
     */
    private var progress = 0f

    /**
     * 拖动中间进度
     */
    private var dragProgress = 0f

    /**
     * 缓冲进度(0~1)
     */
    private var bufferProgress = 0f

    /**
     * 是否是拖动状态
     */
    private var dragging = false

    /**
     * 拖动时的位置
     */
    private var downX = 0f
    private var lastX = 0f

    /**
     * 点击区
     */
    private val popRect = RectF()

    init {
        linePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            // Qualified so it reads the view's pixel width, not the Paint's own strokeWidth
            // property.
            strokeWidth = this@VideoPlaySeekBar.strokeWidth.toFloat()
            strokeCap = Paint.Cap.BUTT
        }
        thumbPaint = Paint().apply {
            isAntiAlias = true
            color = Color.WHITE
        }
    }


    /**
     * Clears played and buffered progress only; dragging and dragProgress are left as they are.
     */
    fun reset() {
        this.progress = 0f
        this.bufferProgress = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Lines run through the vertical middle, their ends inset by the thumb radius so the thumb
        // fits fully at 0 and at 1.
        val y = measuredHeight / 2F
        val startX: Int = bindLineStart
        val endX: Int = bindLineEnd
        // 画进度线
        linePaint.color = lineColor
        canvas.drawLine(bindLineStart.toFloat(), y, bindLineEnd.toFloat(), y, linePaint)
        // 画缓冲线
        linePaint.color = bufferColor
        // With a 200 px track and bufferProgress 0.5, this line ends 100 px past startX.
        canvas.drawLine(
            startX.toFloat(), y, startX + bufferProgress * (endX - startX), y,
            linePaint
        )
        // 画已播放进度线
        linePaint.color = progressColor
        // While dragging, the played line and thumb follow dragProgress, so they show the drag
        // preview rather than the committed position.
        val centerX =
            startX + (if (dragging) dragProgress else progress) * (endX - startX)
        canvas.drawLine(startX.toFloat(), y, centerX, y, linePaint)
        // 画点击的圆点
        canvas.drawCircle(centerX, y, thumbRadius * scale, thumbPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height ignores the requested spec: at a 27 px radius, 27 * 2 * 1.3 = 70.2, truncated to
        // 70 px; width keeps super's measurement.
        val height = (thumbRadius * 2 * heightRatio).toInt()
        setMeasuredDimension(measuredWidth, height)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val x = event.x
                // Only a down inside the thumb's square hit area starts a drag and claims the
                // gesture; elsewhere the event falls through to super.
                if (isTouchOnThumb(x, event.y)) {
                    dragging = true
                    downX = x
                    lastX = x
                    dragProgress = progress
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Asks ancestors not to intercept the rest of this gesture while the thumb moves.
                parent.requestDisallowInterceptTouchEvent(true)
                lastX = event.x
                // The offset is measured from the down point and applied to the committed
                // progress, not summed move by move.
                dragBy(lastX - downX)
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                dragging = false
                // Commits the drag preview and notifies the listener once, on release.
                progress = clampProgress(dragProgress)
                callback?.onSeek(progress)
                invalidate()
            }
            MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // Cancel drops the preview; progress stays as it was and the listener is not
                // called.
                dragProgress = progress
                invalidate()
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * 设置缓冲进度 0 ~ 1
     */
    fun setBufferProgress(progress: Float) {
        // Out-of-range input clamps, e.g. 1.2 becomes 1.
        bufferProgress = clampProgress(progress)
        invalidate()
    }

    /**
     * 设置播放进度 0 ~ 1
     */
    fun setProgress(progress: Float) {
        // While a drag is active this changes progress, but the thumb keeps following dragProgress
        // until release.
        this.progress = clampProgress(progress)
        invalidate()
    }

    /**
     * progress 赋值期间强制保证范围
     */
    private fun clampProgress(progress: Float): Float {
        // For example, -0.2 becomes 0, 1.5 becomes 1, and 0.3 is kept.
        return when {
            progress < 0 -> 0f
            progress > 1 -> 1f
            else -> progress
        }
    }

    /**
     * 拖动计算
     */
    private fun dragBy(delta: Float) {
        // Converts progress to pixels, adds the finger offset and converts back: on a 200 px track
        // at 0.25 with delta +30, (50 + 30) / 200 = 0.4.
        val len = bindLineWidth
        val tempProgress = progress * len + delta
        val progressDelta = when {
            tempProgress < 0 -> 0f
            // Positions past either track end map straight to 0 or 1.
            tempProgress > len -> 1f
            else -> tempProgress / len
        }
        dragProgress = clampProgress(progressDelta)
    }

    /**
     * 点是否落在小圆点上
     */
    private fun isTouchOnThumb(x: Float, y: Float): Boolean {
        val rect = bindPopRect
        return rect.contains(x, y)
    }

    /**
     * 获取进度线终点
     */
    private val bindLineEnd: Int
        get() = (measuredWidth - thumbRadius * scale).toInt()

    /**
     * 获取进度线起点
     */
    private val bindLineStart: Int
        get() = (thumbRadius * scale).toInt()

    /**
     * 获取进度线宽度
     */
    private val bindLineWidth: Int
        get() = bindLineEnd - bindLineStart

    /**
     * 获取小圆点圆心的横向位置
     */
    private val pointCenterX: Float
        get() {
            val startX: Int = bindLineStart
            val endX: Int = bindLineEnd
            // Uses the committed progress, so the hit area sits where the thumb was drawn when the
            // finger went down.
            return startX + progress * (endX - startX)
        }

    /**
     * 获取点击区
     */
    private val bindPopRect: RectF
        get() {
            val radius: Float = thumbRadius * scale
            val centerY = measuredHeight / 2F
            val x: Float = pointCenterX
            // Reuses one RectF so hit tests allocate nothing; each call overwrites the rect
            // returned by the last one.
            val rect = popRect
            // A square twice the thumb radius wide around the thumb centre: with a 27 px radius
            // and the centre at x 100, it spans 73 to 127.
            rect.set(x - radius, centerY - radius, x + radius, centerY + radius)
            return rect
        }

}
