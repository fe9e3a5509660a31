/*
 * Inflates a vote badge and shows a count, switching the title background and the count color
 * between two styles according to enable.
 */
package com.nortania.modules.community.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.nortania.core.R
import com.nortania.core.resources.ColorUtils
import com.nortania.sk.R.id

class CommunityVoteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_community_item_vote, this)
    }

    /**
     * Sets the style and the text together, so every call fully restyles the badge whatever its
     * earlier state.
     */
    fun setVoteData(enable: Boolean, count: Int?) {
        if (enable) {
            findViewById<TextView>(R.id.voteTitle).setBackgroundResource(R.drawable.bg_vote_title_vt)
            findViewById<TextView>(R.id.voteCount).setTextColor(ColorUtils.getColorInt(R.color.c_ffe60c))
        } else {
            findViewById<TextView>(R.id.voteTitle).setBackgroundResource(R.drawable.bg_vote_title)
            findViewById<TextView>(R.id.voteCount).setTextColor(ColorUtils.getColorInt(R.color.c_939393))
        }
        // A null count is shown as "0".
        findViewById<TextView>(R.id.voteCount).text = (count ?: 0).toString()
    }
}
