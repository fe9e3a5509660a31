/*
 * Binds a ScoreRankTitle header row by writing its tournament name into the title view. Null data
 * or a null name shows empty text.
 */
package com.nortania.modules.match.business.basket.detail.view

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class ScoreRankTeamTitleVh(val context: Context, parent: ViewGroup) :
    BaseVh<ScoreRankTitle>(context, parent, R.layout.basket_item_score_rank) {
    override fun onBind(data: ScoreRankTitle?, position: Int) {
        containerView.findViewById<TextView>(R.id.basketScoreRankTournamentName).text =
            data?.tournamentName
    }
}
