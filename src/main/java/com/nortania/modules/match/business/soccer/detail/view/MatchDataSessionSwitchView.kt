/*
 * A two-tab switch that inflates its own layout and reports taps to a listener as tab index 0 or
 * 1. Each tap first notifies the listener, then shows the tapped tab's background, hides the other
 * tab's background and swaps the two text colors, so the visuals follow the last tap. Until
 * setSwitchListener is called, taps still update the visuals but notify nobody.
 */
package com.nortania.modules.match.business.soccer.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.sk.R

/**
 * Only a context-and-attributes constructor exists, so the view can be inflated from XML but has
 * no single-argument constructor for code.
 */
class MatchDataSessionSwitchView(context: Context, attr: AttributeSet) :
    ConstraintLayout(context, attr) {

    private var switchListener: SessionSwitchListener? = null

    init {
        // Inflating with this view as root attaches the layout's children directly to it, and the
        // findViewById lookups below depend on that.
        LayoutInflater.from(context).inflate(R.layout.view_match_data_switch,
                this)
        findViewById<TextView>(R.id.match_session_switch_one).setIntervalClickListener {
            switchListener?.onTabSelected(0)
            findViewById<View>(R.id.match_session_switch_one_bg).visibility = View.VISIBLE
            findViewById<View>(R.id.match_session_switch_two_bg).visibility = View.GONE
            findViewById<TextView>(R.id.match_session_switch_one).setTextColor(ColorUtils.getColorInt(
                    com.nortania.core.R.color.c_4E5162))
            findViewById<TextView>(R.id.match_session_switch_two).setTextColor(ColorUtils.getColorInt(
                    com.nortania.core.R.color.c_666666))
        }
        findViewById<TextView>(R.id.match_session_switch_two).setIntervalClickListener {
            switchListener?.onTabSelected(1)
            findViewById<View>(R.id.match_session_switch_one_bg).visibility = View.GONE
            findViewById<View>(R.id.match_session_switch_two_bg).visibility = View.VISIBLE
            findViewById<TextView>(R.id.match_session_switch_two).setTextColor(ColorUtils.getColorInt(
                    com.nortania.core.R.color.c_4E5162))
            findViewById<TextView>(R.id.match_session_switch_one).setTextColor(ColorUtils.getColorInt(
                    com.nortania.core.R.color.c_666666))
        }
    }

    /**
     * Changes only the labels and leaves the selected-tab visuals as they are.
     */
    fun setSessionText(text1: String, text2: String) {
        findViewById<TextView>(R.id.match_session_switch_one).text = text1
        findViewById<TextView>(R.id.match_session_switch_two).text = text2
    }

    fun setSwitchListener(listener: SessionSwitchListener) {
        this.switchListener = listener
    }
}
