/*
 * Shows one player's name, shirt number and position in three text fields of an inflated layout.
 * The view is built once in init and filled later through setData, which looks each field up by id
 * on every call.
 */
package com.nortania.modules.match.business.soccer.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.nortania.modules.match.business.soccer.detail.model.SoccerPlayerInfo
import com.nortania.sk.R

class LineupBattleRightView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        val inflater = LayoutInflater.from(context)
        // layout resource of this view
        inflater.inflate(R.layout.match_lineup_battle_right_view, this)
    }

    fun setData(player: SoccerPlayerInfo?) {
        // A null player changes nothing, so whatever text an earlier call set stays on screen.
        if (null != player) {
            findViewById<TextView>(R.id.battleRightPlayerName).text = player.playerName
            findViewById<TextView>(R.id.battleRightPlayerShirt).text = player.shirtNumber
            findViewById<TextView>(R.id.battleRightPlayerPosition).text = player.positionName
        }
    }
}
