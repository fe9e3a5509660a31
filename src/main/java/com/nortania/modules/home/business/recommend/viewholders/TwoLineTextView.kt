package com.nortania.modules.home.business.recommend.viewholders

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * Its height is always exactly two lines of text at the current size, whatever the text's length.
 */
class TwoLineTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    private val sampleText = "字\n字"

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val srcText = text

        // A two-line sample measured with unlimited height gives the height of two lines. The real
        // text is then measured at that exact height.
        setText(sampleText)
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        ) // Make it unlimited so it's measured height is not limited
        val sampleMeasuredHeight = measuredHeight

        // Restore text and standard measure to get the correct width
        setText(srcText)
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(sampleMeasuredHeight, MeasureSpec.EXACTLY)// Limit height to sample height
        )
    }
}
