/*
 * Draws a FrameLayout with rounded corners by rendering it into an offscreen layer and then
 * erasing each corner's outer region with a CLEAR paint. Corner sizes and the on/off switch come
 * from XML attributes that are read once in the init block, and draw() chooses the clipped or the
 * plain path from needClip. The Paint, Path and RectF are fields reused on every frame rather than
 * built per draw.
 */
package com.nortania.core.view.customviewgroup

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.nortania.core.R

class ClipLayout @JvmOverloads constructor(context: Context,
                                           attrs: AttributeSet? = null,
                                           defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * When false, draw() falls straight through to FrameLayout and no layer is saved.
     */
    private var needClip = true
    private val mPaint = Paint()
    private val mPath = Path()
    private val mAssistRectF = RectF()
    /**
     * CLEAR sets every pixel under the drawn shape to transparent, which is how the corners are
     * cut away.
     */
    private val mXfermode: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

    /**
     * 圆角弧度
     */
    private var radiusLT = 0f
    private var radiusLB = 0f
    private var radiusRT = 0f
    private var radiusRB = 0f

    init {
        // ViewGroups default to not drawing, in which case the framework can skip draw(); this
        // keeps the override running.
        setWillNotDraw(false)
        if (attrs != null) {
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.ClipLayout, 0, 0)
            radiusLT = typeArray.getDimensionPixelSize(R.styleable.ClipLayout_clp_radius_lt, 0).toFloat()
            radiusLB = typeArray.getDimensionPixelSize(R.styleable.ClipLayout_clp_radius_lb, 0).toFloat()
            radiusRT = typeArray.getDimensionPixelSize(R.styleable.ClipLayout_clp_radius_rt, 0).toFloat()
            radiusRB = typeArray.getDimensionPixelSize(R.styleable.ClipLayout_clp_radius_rb, 0).toFloat()
            /**
             * 设置全部圆角，并非不等
             */
            val radius = typeArray.getDimensionPixelSize(R.styleable.ClipLayout_clp_radius, 0).toFloat()
            // A positive uniform radius overrides all four corner values: clp_radius 8px together
            // with clp_radius_lt 4px gives 8px on every corner.
            if (radius > 0) {
                radiusLT = radius
                radiusLB = radius
                radiusRT = radius
                radiusRB = radius
            }
            needClip = typeArray.getBoolean(R.styleable.ClipLayout_clp_need, true)
            typeArray.recycle()
        }
    }

    private fun toClipDraw(canvas: Canvas) {
        val mWidth: Float = canvas.width.toFloat()
        val mHeight: Float = canvas.height.toFloat()
        mPaint.reset()
        // The layer confines CLEAR to this view's own pixels; restoreToCount then composites the
        // layer back, so the cleared corners show what lies beneath instead of punching through
        // it.
        val count = canvas.saveLayer(0f, 0f, mWidth, mHeight, mPaint, Canvas.ALL_SAVE_FLAG)
        /**
         * 1.调用super实现绘制ViewGroup
         */
        super.draw(canvas)
        mPaint.reset()
        mPath.reset()

        /**
         * 2.利用Clear绘制，去除圆角位置内容
         */
        mPaint.flags = Paint.ANTI_ALIAS_FLAG
        mPaint.strokeWidth = 0f
        mPaint.style = Paint.Style.FILL
        mPaint.xfermode = mXfermode

        /**
         * 左上角
         */
        if (radiusLT > 0f) {
            mPath.moveTo(0f, 0f)
            mPath.lineTo(0f, radiusLT)
            mAssistRectF.set(0f, 0f, radiusLT, radiusLT)
            // The oval box is radiusLT on a side, so the arc's radius is half of that: for 20px it
            // runs from (0,10) to (10,0), and the cleared region is the corner piece outside it.
            mPath.arcTo(mAssistRectF, 180f, 90f)
            mPath.lineTo(0f, 0f)
            canvas.drawPath(mPath, mPaint)
        }
        /**
         * 右上角
         */
        if (radiusRT > 0f) {
            mPath.moveTo(mWidth, 0f)
            mPath.lineTo(mWidth - radiusRT, 0f)
            mAssistRectF.set(mWidth - radiusRT, 0f, mWidth, radiusRT)
            mPath.arcTo(mAssistRectF, 270f, 90f)
            mPath.lineTo(mWidth, 0f)
            canvas.drawPath(mPath, mPaint)
        }
        /**
         * 左下角
         */
        if (radiusLB > 0f) {
            mPath.moveTo(0f, mHeight)
            mPath.lineTo(radiusLB, mHeight)
            mAssistRectF.set(0f, mHeight - radiusLB, radiusLB, mHeight)
            mPath.arcTo(mAssistRectF, 90f, 90f)
            mPath.lineTo(0f, mHeight)
            canvas.drawPath(mPath, mPaint)
        }
        /**
         * 右下角
         */
        if (radiusRB > 0f) {
            mPath.moveTo(mWidth, mHeight)
            mPath.lineTo(mWidth, mHeight - radiusRB)
            mAssistRectF.set(mWidth - radiusRB, mHeight - radiusRB, mWidth, mHeight)
            mPath.arcTo(mAssistRectF, 0f, 90f)
            mPath.lineTo(mWidth, mHeight)
            canvas.drawPath(mPath, mPaint)
        }
        /**
         * 3.从图层存储栈中恢复Canvas
         */
        canvas.restoreToCount(count)
    }

    override fun draw(canvas: Canvas) {
        if (needClip) {
            toClipDraw(canvas)
        } else {
            super.draw(canvas)
        }
    }
}
