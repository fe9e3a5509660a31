/*
 * Shows one lineup player's shirt number, position and name, using a layout that is inflated into
 * this ConstraintLayout when the view is built.
 */
package com.nortania.modules.match.business.soccer.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.nortania.modules.match.business.soccer.detail.model.SoccerPlayerInfo
import com.nortania.sk.R

import kotlin.jvm.JvmOverloads

/**
 * 阵容-左侧球员信息
 * */
class LineupBatterLeftView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this view as the root adds the layout's views as its children, which setData
     * then finds by id.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_soccer_lineup_batter_left, this)
    }

    /**
     * A null player changes nothing, so the previous player's text stays on screen.
     */
    fun setData(player: SoccerPlayerInfo?) {
        player?.let { item ->
            findViewById<TextView>(R.id.battleLeftPlayerShirt).text = item.shirtNumber
            findViewById<TextView>(R.id.battleLeftPlayerPosition).text = item.positionName
            findViewById<TextView>(R.id.battleLeftPlayerName).text = item.playerName
        }
    }
}
