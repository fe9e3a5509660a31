/*
 * Fills an inflated injury row for one side of a match: a shirt icon chosen by isHome, then the
 * player's name, position, reason and a statistics-and-identity line. Each text field follows the
 * same rule as LineupInjuryRightView: it is hidden when empty and shown with its text otherwise.
 * Both branches set the icon on every call, so a reused view never keeps the other side's icon.
 */
package com.nortania.modules.match.business.soccer.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.nortania.modules.match.business.soccer.detail.model.SoccerPlayerInjuryInfo
import com.nortania.sk.R

class LineupInjuryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        val inflater = LayoutInflater.from(context)
        // layout resource of this view
        inflater.inflate(R.layout.match_lineup_injury_view, this)
    }

    /**
     * Every view is looked up by id on each call, and nothing is cached between calls.
     */
    fun setData(info: SoccerPlayerInjuryInfo, isHome: Boolean) {
        // shirt icon differs for the home and the away side
        if (isHome) {
            findViewById<ImageView>(R.id.injuryPlayerShirt).setImageResource(R.mipmap.match_icon_player_start)
        } else {
            findViewById<ImageView>(R.id.injuryPlayerShirt).setImageResource(R.mipmap.match_icon_player_sub)
        }
        val injuryPlayerName = findViewById<TextView>(R.id.injuryPlayerName)
        // isNullOrEmpty treats a null and an empty name alike. A name made only of spaces still
        // counts as present and is shown.
        if (info.playerName.isNullOrEmpty()) {
            injuryPlayerName.visibility = View.GONE
        } else {
            injuryPlayerName.visibility = View.VISIBLE
            injuryPlayerName.text = info.playerName
        }
        val injuryPlayerPosition = findViewById<TextView>(R.id.injuryPlayerPosition)
        if (info.position.isNullOrEmpty()) {
            injuryPlayerPosition.visibility = View.GONE
        } else {
            injuryPlayerPosition.visibility = View.VISIBLE
            injuryPlayerPosition.text = info.position
        }

        val injuryPlayerReason = findViewById<TextView>(R.id.injuryPlayerReason)
        if (info.reason.isNullOrEmpty()) {
            injuryPlayerReason.visibility = View.GONE
        } else {
            injuryPlayerReason.visibility = View.VISIBLE
            injuryPlayerReason.text = info.reason
        }

        // Example: statistics "" and identity "FW" give "  FW", which is shown with its leading
        // spaces. With both empty, only the separator remains.
        val countStr = info.statistics + "  " + info.identity
        val injuryPlayerCountAndPosition = findViewById<TextView>(R.id.injuryPlayerCountAndPosition)
        // Removing spaces first means the two-space separator alone does not count as content, so
        // an empty pair hides the view.
        if (countStr.replace(" ", "").isEmpty()) {
            injuryPlayerCountAndPosition.visibility = View.GONE
        } else {
            injuryPlayerCountAndPosition.visibility = View.VISIBLE
            injuryPlayerCountAndPosition.text = countStr
        }
    }
}
