/*
 * Sizes the view so its height follows its measured width divided by whRatio; changing whRatio
 * requests a new layout.
 */
package com.nortania.core.view.ratio

import android.content.Context
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

class RatioView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

  var whRatio: Float = 1.0f
    set(value) {
      field = value
      requestLayout()
    }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    val measuredWidth = this.measuredWidth
    // A width of 300 with whRatio 1.5 gives a wanted height of 200.
    val measuredHeight = (measuredWidth/whRatio).toInt()

    var measuredHeightSpec: Int? = null
    val heightSize = MeasureSpec.getSize(heightMeasureSpec)
    when (MeasureSpec.getMode(heightMeasureSpec)) {
      MeasureSpec.EXACTLY -> { //match_parent或者精确宽度
        // Under EXACTLY or AT_MOST the height is capped at the parent's size but always passed on
        // as EXACTLY, so 200 inside a 150 limit measures 150.
        measuredHeightSpec = MeasureSpec.makeMeasureSpec(min(measuredHeight, heightSize), MeasureSpec.EXACTLY)
      }

      MeasureSpec.AT_MOST -> { //wrap_content
        measuredHeightSpec = MeasureSpec.makeMeasureSpec(min(measuredHeight, heightSize), MeasureSpec.EXACTLY)
      }

      MeasureSpec.UNSPECIFIED -> {
        measuredHeightSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
      }
    }

    if (measuredHeightSpec != null) {
      // The second pass re-measures with the derived height, replacing the height from the first
      // pass.
      super.onMeasure(widthMeasureSpec, measuredHeightSpec)
    }
  }

}
