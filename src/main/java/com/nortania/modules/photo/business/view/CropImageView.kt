/*
 * Keeps two rectangles in view coordinates: the crop frame, set from the view size, and imageRect,
 * where the picture is drawn. Setting a picture or resizing fits imageRect to cover the frame;
 * drags and pinches move or scale it and then push it back over the frame; onDraw and cropImage
 * both draw the drawable into imageRect's bounds.
 */
package com.nortania.modules.photo.business.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import kotlin.math.max
import kotlin.math.min

/**
 * Shows a picture under a centred square crop frame; the picture is dragged and pinch-zoomed but
 * always covers the frame. [cropImage] is what lies inside the frame.
 */
class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var drawable: Drawable? = null
    private val frame = RectF()
    private val imageRect = RectF()
    private val dimPaint = Paint().apply { color = 0x99000000.toInt() }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2f
    }
    private var lastX = 0f
    private var lastY = 0f
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            scaleImage(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    fun setDrawable(drawable: Drawable) {
        this.drawable = drawable
        // If the view has no size yet the frame is empty, and the fit waits for onSizeChanged.
        resetImage()
        invalidate()
    }

    /** The part of the picture inside the frame, or null before a picture is set. */
    val cropImage: Bitmap?
        get() {
            val d = drawable ?: return null
            if (frame.isEmpty) return null
            val bitmap = Bitmap.createBitmap(frame.width().toInt(), frame.height().toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Shifting by the frame's corner makes the frame's top-left the bitmap's origin, so
            // only what lies inside the frame lands on it.
            canvas.translate(-frame.left, -frame.top)
            d.setBounds(imageRect.left.toInt(), imageRect.top.toInt(), imageRect.right.toInt(), imageRect.bottom.toInt())
            d.draw(canvas)
            return bitmap
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Ninety percent of the shorter side, centred: a 1000 by 1600 view gives side 900 and
        // frame (50, 350, 950, 1250); any drag or zoom is discarded.
        val side = min(w, h) * 0.9f
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2)
        resetImage()
    }

    private fun resetImage() {
        val d = drawable ?: return
        if (frame.isEmpty) return
        // At least 1, so a drawable with no intrinsic size can't divide by zero.
        val iw = max(d.intrinsicWidth, 1).toFloat()
        val ih = max(d.intrinsicHeight, 1).toFloat()
        // The larger ratio covers both sides: a 2000 by 1000 picture on a 900 frame gets max(0.45,
        // 0.9) = 0.9, so 1800 by 900, then centred.
        val scale = max(frame.width() / iw, frame.height() / ih)
        imageRect.set(0f, 0f, iw * scale, ih * scale)
        imageRect.offset(frame.centerX() - imageRect.centerX(), frame.centerY() - imageRect.centerY())
    }

    private fun scaleImage(factor: Float, fx: Float, fy: Float) {
        // Never smaller than the frame.
        val f = max(factor, max(frame.width() / imageRect.width(), frame.height() / imageRect.height()))
        // Each edge's distance from the focus point is multiplied by f, so the point under the
        // fingers stays put.
        imageRect.set(fx - (fx - imageRect.left) * f, fy - (fy - imageRect.top) * f,
            fx + (imageRect.right - fx) * f, fy + (imageRect.bottom - fy) * f)
        // Scaling about an off-centre focus can pull an edge inside the frame.
        keepCovered()
        invalidate()
    }

    private fun keepCovered() {
        var dx = 0f
        var dy = 0f
        // Only one check per axis can fire, as the image is never narrower than the frame; left 60
        // against frame left 50 gives dx = -10.
        if (imageRect.left > frame.left) dx = frame.left - imageRect.left
        if (imageRect.right < frame.right) dx = frame.right - imageRect.right
        if (imageRect.top > frame.top) dy = frame.top - imageRect.top
        if (imageRect.bottom < frame.bottom) dy = frame.bottom - imageRect.bottom
        imageRect.offset(dx, dy)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Fed first so isInProgress already reflects this event when ACTION_MOVE is handled.
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> if (!scaleDetector.isInProgress && event.pointerCount == 1) {
                imageRect.offset(event.x - lastX, event.y - lastY)
                keepCovered()
                lastX = event.x
                lastY = event.y
                invalidate()
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // Restarts from a finger still down, so lifting one finger mid-gesture doesn't
                // make the next drag jump.
                val rest = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(rest)
                lastY = event.getY(rest)
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val d = drawable ?: return
        // Bounds are set on each draw because cropImage also sets them on the same drawable.
        d.setBounds(imageRect.left.toInt(), imageRect.top.toInt(), imageRect.right.toInt(), imageRect.bottom.toInt())
        d.draw(canvas)
        val outside = Path().apply {
            // Even-odd fill leaves the frame unfilled, so only the outside is dimmed.
            fillType = Path.FillType.EVEN_ODD
            addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            addRect(frame, Path.Direction.CW)
        }
        canvas.drawPath(outside, dimPaint)
        canvas.drawRect(frame, framePaint)
    }
}
