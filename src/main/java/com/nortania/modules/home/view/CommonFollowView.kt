/*
 * A centred text button showing follow status. Its first look comes from the first attribute of
 * the FollowView styleable, read once in init. After that, each assignment to followState replaces
 * the text, background and colour through applyState, then asks for a new layout. True gives the
 * gray drawable with colour CCCCCC, and false gives the red drawable with colour FF1557, so the
 * same pairs appear as styles 1 and 0.
 */
package com.nortania.modules.home.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.nortania.core.R
import com.nortania.sk.R.styleable

class CommonFollowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var style = 0
    var followState: Boolean = false
        set(value) {
            field = value
            applyState(value)
            // The two labels differ in length, so the view may need a new size after the text
            // changes.
            requestLayout()
        }

    init {
        gravity = Gravity.CENTER
        val customAttr = resources.obtainAttributes(attrs, styleable.FollowView)
        // Index 0 is the first attribute declared in styleable.FollowView; when it is absent the
        // default 0, the red style, is used.
        style = customAttr.getInt(0, 0)
        customAttr.recycle()

        // Style 0 is red and 1 is gray; any other value keeps the TextView's default background
        // and text colour until followState is first assigned.
        when (style) {
            0 -> {
                background = resources.getDrawable(R.drawable.bg_user_follow_red)
                setTextColor(ContextCompat.getColor(getContext(), R.color.c_FF1557))
            }
            else ->
                if (style == 1) {
                    background = resources.getDrawable(R.drawable.bg_user_follow_gray)
                    setTextColor(ContextCompat.getColor(getContext(), R.color.c_CCCCCC))
                }
        }

        // Dip units are not multiplied by the user's font-scale setting, unlike sp.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
    }

    private fun applyState(state: Boolean) {
        if (state) {
            text = "已关注"
            background = resources.getDrawable(R.drawable.bg_user_follow_gray)
            setTextColor(ContextCompat.getColor(getContext(), R.color.c_CCCCCC))
        } else {
            text = "+ 关注"
            background = resources.getDrawable(R.drawable.bg_user_follow_red)
            setTextColor(ContextCompat.getColor(getContext(), R.color.c_FF1557))
        }
    }
}
