/*
 * Builds a settings row with a title, a VSwitch toggle and an optional bottom line, set up from
 * XML attributes when it is constructed. The status property and the listener setter forward
 * straight to the inflated VSwitch, so the row keeps no copy of the switch state.
 */
package com.nortania.modules.match.business.matchcommon.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.nortania.core.view.check.VSwitch
import com.nortania.sk.R

class MatchSettingItemSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Each read and write goes to the inflated switch, so status always reflects the switch's
     * current toggle.
     */
    var status: Boolean
        get() {
            return findViewById<VSwitch>(R.id.itemSwitchView).isToggleOn
        }
        set(value) {
            findViewById<VSwitch>(R.id.itemSwitchView).setState(value)
        }

    fun setOnSwitchStateChangeListener(listener: VSwitch.OnSwitchStateChangeListener) {
        findViewById<VSwitch>(R.id.itemSwitchView).setOnSwitchStateChangeListener(listener)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_mc_match_settings_switch_item, this, true)
        attrs?.run {
            // Index 0 is the initial switch state (default off), 1 whether the bottom line shows
            // (default shown) and 2 the title, where a missing title becomes an empty string.
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.MatchSettingItemSwitchView)
            val title: String = typeArray.getString(2) ?: ""
            val showLine = typeArray.getBoolean(1, true)
            val switchStatus = typeArray.getBoolean(0, false)
            findViewById<TextView>(R.id.itemNameView).text = title
            findViewById<VSwitch>(R.id.itemSwitchView).setState(switchStatus)
            findViewById<View>(R.id.itemBottomLine).visibility = if (!showLine) View.GONE else View.VISIBLE
            typeArray.recycle()
        }
    }
}
