/*
 * Binds a lineup-battle row with a title, the home and away team names and logos, and two columns
 * of player views. The columns are built from the presenter's home and away player lists, one view
 * per entry.
 */
package com.nortania.modules.match.business.soccer.detail.vhs

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.modules.match.business.soccer.detail.view.LineupBatterLeftView
import com.nortania.modules.match.business.soccer.detail.view.LineupBattleRightView
import com.nortania.sk.R

class LineupBattleVh(val context: Context, parent: ViewGroup) :
    BaseVh<LineupBattlePresenter>(context, parent, R.layout.match_lineup_battle_vh) {

    override fun onBind(data: LineupBattlePresenter?, position: Int) {
        // With no presenter, the views keep whatever an earlier bind set.
        if (data == null) return
        containerView.findViewById<TextView>(R.id.lineupBattleMapName).text= data.title
        // A null team info or name shows as an empty name, followed by the home
        // marker.
        containerView.findViewById<TextView>(R.id.battleHomeTeamName).text ="${data.homeTeamInfo?.teamName ?: ""}(主)"
        // A missing team or logo passes a null URL to setImageURI.
        containerView.findViewById<WebImageView>(R.id.battleHomeTeamLogo).setImageURI(data.homeTeamInfo?.logo?.url)
        containerView.findViewById<WebImageView>(R.id.battleAwayTeamLogo).setImageURI(data.awayTeamInfo?.logo?.url)
        containerView.findViewById<TextView>(R.id.battleAwayTeamName).text ="${data.awayTeamInfo?.teamName ?: ""}(客)"
        // The column is emptied before rows are added, so rebinding the same view does not stack
        // players from the previous bind, and a null or empty list leaves it empty. Home players
        // get LineupBatterLeftView rows in list order.
        containerView.findViewById<LinearLayout>(R.id.battleLeftContainer).removeAllViews()
        if (!data.homePlayers.isNullOrEmpty()) {
            for (item in data.homePlayers) {
                val leftView = LineupBatterLeftView(context)
                leftView.setData(item)
                containerView.findViewById<LinearLayout>(R.id.battleLeftContainer).addView(leftView)
            }
        }

        // Away players fill the right column the same way, using LineupBattleRightView.
        containerView.findViewById<LinearLayout>(R.id.battleRightContainer).removeAllViews()
        if (!data.awayPlayers.isNullOrEmpty()) {
            for (item in data.awayPlayers) {
                val rightView = LineupBattleRightView(context)
                rightView.setData(item)
                containerView.findViewById<LinearLayout>(R.id.battleRightContainer).addView(rightView)
            }
        }
    }

}
