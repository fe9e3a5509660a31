/*
 * Builds a GradientDrawable background from styled attributes: either one radius for all corners
 * or four per-corner radii, plus an optional stroke and an optional fill. White serves as the
 * unset marker, so when both border and background colors are white no background is set. Font
 * padding is always turned off.
 */
package com.nortania.core.view.textview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.TextView
import com.nortania.core.R

/**
 * 带有tag的的TextView
 * 通过设置drawable background 并在其中添加边线和设置背景色
 * 支持各个圆角不同的定义方式
 * 支持在布局文件中设置参数
 */
class TagTextView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
):TextView(context, attrs, defStyleAttr) {

	init {
		val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagTextView, 0, 0)
		val borderWidth =
			typedArray.getDimensionPixelOffset(R.styleable.TagTextView_tag_tv_border_width, 0)
		val borderColor = typedArray.getColor(R.styleable.TagTextView_tag_tv_border_color, Color.WHITE)
		// Defaults to -1 to mean unset; any value of 0 or more, including 0, overrides the
		// per-corner radii.
		val radius = typedArray.getDimensionPixelOffset(R.styleable.TagTextView_tag_tv_radius, -1).toFloat()

		val radiusLT =
			typedArray.getDimensionPixelOffset(R.styleable.TagTextView_tag_tv_radius_lt, 0).toFloat()
		val radiusRT =
			typedArray.getDimensionPixelOffset(R.styleable.TagTextView_tag_tv_radius_rt, 0).toFloat()
		val radiusRB =
			typedArray.getDimensionPixelOffset(R.styleable.TagTextView_tag_tv_radius_rb, 0).toFloat()
		val radiusLB =
			typedArray.getDimensionPixelOffset(R.styleable.TagTextView_tag_tv_radius_lb, 0).toFloat()

		val bgColor = typedArray.getColor(R.styleable.TagTextView_tag_tv_bg_color, Color.WHITE)

		// Because white counts as unset, a view cannot get an explicitly white border or white
		// fill this way.
		if (borderColor != Color.WHITE || bgColor != Color.WHITE) {

			val gradientDrawable = GradientDrawable()

			if (radius >= 0) {
				gradientDrawable.cornerRadius = radius
			} else {
				// cornerRadii takes x/y pairs in order top-left, top-right, bottom-right,
				// bottom-left.
				gradientDrawable.cornerRadii =
					floatArrayOf(
						radiusLT, radiusLT,
						radiusRT, radiusRT,
						radiusRB, radiusRB,
						radiusLB, radiusLB
					)
			}

			if (borderColor != Color.WHITE) {
				// Stroke width defaults to 0 when only the color is given.
				gradientDrawable.setStroke(borderWidth, borderColor)
			}

			if (bgColor != Color.WHITE){
				gradientDrawable.setColor(bgColor)
			}

			background = gradientDrawable
		}


		typedArray.recycle()
		setIncludeFontPadding(false)
	}

}
