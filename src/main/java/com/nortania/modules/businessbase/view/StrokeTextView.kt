/*
 * A TextView whose init sets FontManager.friendsFont after the superclass reads the attributes, so
 * any typeface given in XML is overridden.
 */
package com.nortania.modules.businessbase.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.nortania.modules.match.business.matchcommon.font.FontManager

class StrokeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(
    context, attrs, defStyleAttr
) {
    init {
        typeface = FontManager.friendsFont
    }
}
