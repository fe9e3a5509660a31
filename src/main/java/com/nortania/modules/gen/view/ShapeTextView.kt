/*
 * Draws a TextView background as a GradientDrawable built from XML attributes or setters: fill
 * color, stroke, and either one corner radius or four separate corners. Every setter stores its
 * value and calls updateBackground, which builds a fresh drawable from all fields, so nothing
 * carries over from an earlier drawable. Setters take dp and convert it to px, while XML values
 * arrive already in px. With the auto-radius flag set, the first onDraw derives the radius from
 * the measured size once.
 */
package com.nortania.modules.gen.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import com.nortania.sk.R

class ShapeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    /**
     * Any value above 0 overrides the four corner fields.
     */
    private var radius: Float = 0f
    /**
     * One-shot flag that the first onDraw clears.
     */
    private var autoRadius = false
    private var radiusLeftTop: Float = 0f
    private var radiusLeftBottom: Float = 0f
    private var radiusRightTop: Float = 0f
    private var radiusRightBottom: Float = 0f
    private var backgroundColor: Int = Color.TRANSPARENT
    private var strokeWidth: Int = 0
    private var strokeColor: Int = Color.TRANSPARENT

    init {

        // Dimensions read here are already pixels, and recycle must come after the last read.
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.ShapeTextView, 0, 0
        ).run {
            backgroundColor = getColor(R.styleable.ShapeTextView_shape_backgroundColor, Color.TRANSPARENT)
            strokeWidth = getDimension(R.styleable.ShapeTextView_shape_strokeWidth, 0f).toInt()
            strokeColor = getColor(R.styleable.ShapeTextView_shape_strokeColor, Color.TRANSPARENT)
            radius = getDimension(R.styleable.ShapeTextView_shape_radius, 0f)
            autoRadius = getBoolean(R.styleable.ShapeTextView_shape_is_auto_radius, false)
            radiusLeftTop = getDimension(R.styleable.ShapeTextView_radiusLeftTop, 0f)
            radiusLeftBottom = getDimension(R.styleable.ShapeTextView_radiusLeftBottom, 0f)
            radiusRightTop = getDimension(R.styleable.ShapeTextView_radiusRightTop, 0f)
            radiusRightBottom = getDimension(R.styleable.ShapeTextView_radiusRightBottom, 0f)
            recycle()
        }

        // Replaces any android:background, because the superclass constructor has already applied
        // it by this point.
        updateBackground()

    }
    /**
     * With density 3, for example, 4 dp becomes 12 px.
     */
    private fun dpToPx(dp: Float): Float {
        val density = resources.displayMetrics.density
        return dp * density
    }

    private fun updateBackground() {
        val gradientDrawable = GradientDrawable().apply {
            // A transparent color means no fill at all, since the fresh drawable never gets a
            // color.
            if (backgroundColor != Color.TRANSPARENT) setColor(backgroundColor)
            if (strokeWidth != 0) setStroke(strokeWidth, strokeColor)
            if (radius > 0) {
                cornerRadius = radius
            } else {
                // GradientDrawable order is top-left, top-right, bottom-right, bottom-left, with
                // each corner given as an x/y pair.
                cornerRadii = floatArrayOf(
                    radiusLeftTop, radiusLeftTop,
                    radiusRightTop, radiusRightTop,
                    radiusRightBottom, radiusRightBottom,
                    radiusLeftBottom, radiusLeftBottom
                )
            }
        }
        super.setBackground(gradientDrawable)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Width and height are only known after layout, so this waits for a draw, and clearing the
        // flag first stops later draws from repeating it. A 100×41 px view gives 41 + 20 + 1 = 62
        // px, using integer division.
        if (autoRadius) {
            autoRadius = false
            radius = if (width > height) {
                height + (height / 2) + 1f
            } else {
                width + (width / 2) + 1f
            }
            updateBackground()
        }
    }


    fun setGradBackgroundColor(@ColorInt backColor: Int) {
        this.backgroundColor = backColor
        updateBackground()
    }

    /**
     * Passing 0 hands control back to the four corner radii.
     */
    fun setRadius(radius: Float) {
        this.radius = dpToPx(radius)
        updateBackground()
    }

    /**
     * The parameter order (left side first, then right) differs from the drawing order.
     */
    fun setRadiusCorners(
        radiusLeftTop: Float,
        radiusLeftBottom: Float,
        radiusRightTop: Float,
        radiusRightBottom: Float
    ) {
        this.radiusLeftTop = dpToPx(radiusLeftTop)
        this.radiusLeftBottom = dpToPx(radiusLeftBottom)
        this.radiusRightTop = dpToPx(radiusRightTop)
        this.radiusRightBottom = dpToPx(radiusRightBottom)
        updateBackground()
    }

    /**
     * This and the other single-corner setters change nothing visible while radius is above 0.
     */
    fun setRadiusLeftBottom(radiusLeftBottom: Float) {
        this.radiusLeftBottom = dpToPx(radiusLeftBottom)
        updateBackground()
    }

    fun setRadiusLeftTop(radiusLeftTop: Float) {
        this.radiusLeftTop = dpToPx(radiusLeftTop)
        updateBackground()
    }

    fun setRadiusRightBottom(radiusRightBottom: Float) {
        this.radiusRightBottom = dpToPx(radiusRightBottom)
        updateBackground()
    }

    fun setRadiusRightTop(radiusRightTop: Float) {
        this.radiusRightTop = dpToPx(radiusRightTop)
        updateBackground()
    }

    /**
     * The color only shows when the stroke width is non-zero.
     */
    fun setStrokeTvColor(@ColorInt borderColor: Int) {
        this.strokeColor = borderColor
        updateBackground()
    }

    fun setStrokeTvWidth(borderWidth: Int) {
        // Takes pixels, as the shape_strokeWidth attribute gives them (DpiUtil.dp2px for a dp
        // value).
        this.strokeWidth = borderWidth
        updateBackground()
    }

}
