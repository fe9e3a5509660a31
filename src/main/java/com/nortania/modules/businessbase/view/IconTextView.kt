package com.nortania.modules.businessbase.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.nortania.modules.match.business.matchcommon.font.FontManager

/**
 * Any typeface from XML attributes is replaced by FontManager.alternate on construction.
 */
class IconTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context,attrs,defStyleAttr){
    init {
        typeface = FontManager.alternate
    }
}
