/*
 * A small rounded badge that shows "LV." followed by the level number, in amber text over a
 * translucent fill. One GradientDrawable, set as the background in init, is kept and recoloured in
 * place by applyColor. Setting level recolours it and then rewrites the text.
 */
package com.nortania.modules.home.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.nortania.core.device.DpiUtil

class LevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {
    private val prefix = "LV."

    /**
     * Kept as a field so applyColor can change its fill without replacing the view's background.
     */
    private val backgroundShape = GradientDrawable().apply {
        cornerRadius = DpiUtil.dp2px(2F).toFloat()
    }

    var level = 0
        set(value) {
            field = value
            applyColor(level)
            // For example, level 5 displays "LV.5".
            text = "$prefix$value"
        }

    init {
        background =backgroundShape
        gravity = Gravity.CENTER
        setTextColor(Color.parseColor("#FFAA00"))
        setPadding(
            DpiUtil.dp2px(6F),
            DpiUtil.dp2px(2F),
            DpiUtil.dp2px(6F),
            DpiUtil.dp2px(2F)
        )

        // Removing font padding keeps the badge height close to the glyphs plus the 2 dp top and
        // bottom padding.
        includeFontPadding = false
        applyColor(0)
    }


    // Same background colour for every level
    private fun applyColor(level: Int) {
        // The string is ARGB: alpha 0x1a out of 0xff, about 10% opacity, over the colour FFBF40.
        backgroundShape.setColor(Color.parseColor("#1aFFBF40"))
    }
}
