/*
 * Fills an inflated injury row with a player's name, position, reason and a combined
 * statistics-and-identity line. setData handles each field the same way: it hides the text view
 * when the value has nothing to show, and otherwise makes it visible and sets the text. The row
 * therefore shrinks to only the filled fields.
 */
package com.nortania.modules.match.business.soccer.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.nortania.modules.match.business.soccer.detail.model.SoccerPlayerInjuryInfo
import com.nortania.sk.R

class LineupInjuryRightView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        val inflater = LayoutInflater.from(context)
        // layout resource of this view
        inflater.inflate(R.layout.match_lineup_injury_right_view, this)
    }

    fun setData(info: SoccerPlayerInjuryInfo) {
        val injuryRightPlayerName = findViewById<TextView>(R.id.injuryRightPlayerName)
        if (info.playerName.isNullOrEmpty()) {
            // Hiding does not clear the old text; it only takes the view out of sight. A later
            // call with a name makes the view visible again through the else branch.
            injuryRightPlayerName.visibility = View.GONE
        } else {
            injuryRightPlayerName.visibility = View.VISIBLE
            injuryRightPlayerName.text = info.playerName
        }
        val injuryRightPlayerPosition = findViewById<TextView>(R.id.injuryRightPlayerPosition)
        if (info.position.isNullOrEmpty()) {
            injuryRightPlayerPosition.visibility = View.GONE
        } else {
            injuryRightPlayerPosition.visibility = View.VISIBLE
            injuryRightPlayerPosition.text = info.position
        }

        val injuryRightPlayerReason = findViewById<TextView>(R.id.injuryRightPlayerReason)
        if (info.reason.isNullOrEmpty()) {
            injuryRightPlayerReason.visibility = View.GONE
        } else {
            injuryRightPlayerReason.visibility = View.VISIBLE
            injuryRightPlayerReason.text = info.reason
        }

        // Two spaces separate the parts. For statistics "5" and identity "" this gives "5  ",
        // which is shown as is. If both are empty, the string is just the two spaces.
        val countStr = info.statistics + "  " + info.identity
        val injuryRightPlayerCountAndPosition = findViewById<TextView>(R.id.injuryRightPlayerCountAndPosition)
        // Only spaces are removed before the emptiness check, so a string made of the separator
        // alone, or of spaces only, hides the view.
        if (countStr.replace(" ", "").isEmpty()) {
            injuryRightPlayerCountAndPosition.visibility = View.GONE
        } else {
            injuryRightPlayerCountAndPosition.visibility = View.VISIBLE
            injuryRightPlayerCountAndPosition.text = countStr
        }
    }
}
