/*
 * Styles a text view as a small tag with centered text, a fixed background drawable, orange text
 * and horizontal padding.
 */
package com.nortania.core.view.tag

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.nortania.core.R
import com.nortania.core.device.DpiUtil

class NewTagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int= 0)  : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Init runs after the superclass has applied the XML attributes, so these values replace any
     * set in the layout.
     */
    init {
        gravity = Gravity.CENTER
        // Dip units do not follow the user's font scale, so the tag keeps its size.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        setBackgroundResource(R.drawable.new_tag_bg)
        setTextColor(Color.parseColor("#fd6534"))
        // Only left and right padding is set, converted from dp to pixels.
        setPadding(DpiUtil.dp2px(4.5f), 0, DpiUtil.dp2px(4.5f), 0)
    }
}
