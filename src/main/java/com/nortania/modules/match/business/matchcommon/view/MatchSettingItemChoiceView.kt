/*
 * Builds a settings row that inflates a layout with a title, a selected-value text, an arrow icon
 * and an optional bottom line, configured from XML attributes at construction. Callers update the
 * value text through setSelectedText. The enable property switches the value text and arrow
 * between an active and a dimmed style.
 */
package com.nortania.modules.match.business.matchcommon.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.nortania.core.R
import com.nortania.sk.R as SkR

class MatchSettingItemChoiceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigning this recolours the value text and swaps the arrow drawable. The initializer does
     * not run this setter, so until the first assignment both keep the styling the layout gives
     * them.
     */
    var enable = true
        set(value) {
            field = value
            findViewById<TextView>(SkR.id.choiceItemContentView).setTextColor(
                if (value) ContextCompat.getColor(context, R.color.c_939393) else ContextCompat.getColor(context, R.color.c_DADADA)
            )
            findViewById<ImageView>(SkR.id.choiceItemArrowIcon)
                .setImageResource(if (value) R.drawable.arrow_right_c939393 else R.drawable.arrow_right_cdadada)
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_mc_match_settings_choice_item, this, true)
        // Styleable values are read by index: 0 is the title colour (default c_666666), 1 whether
        // the bottom line shows (default true) and 2 the title text. Without attrs, the layout's
        // own defaults stay.
        attrs?.run {
            val typeArray = context.obtainStyledAttributes(attrs, SkR.styleable.MatchSettingItemChoiceView)
            val textColor = typeArray.getColor(0, ContextCompat.getColor(context, R.color.c_666666))
            val title = typeArray.getString(2)
            val showLine = typeArray.getBoolean(1, true)
            findViewById<TextView>(SkR.id.choiceItemNameView).text = title
            findViewById<TextView>(SkR.id.choiceItemNameView).setTextColor(textColor)
            findViewById<View>(SkR.id.choiceItemBottomLine).visibility = if (!showLine) View.GONE else View.VISIBLE
            typeArray.recycle()
        }
    }

    fun setSelectedText(text: String) {
        findViewById<TextView>(SkR.id.choiceItemContentView).text = text
    }
}
