/*
 * Shows a single title line by copying the presenter's title into the tournament text view. A null
 * presenter or title leaves that view with empty text.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class LeagueRankCommonTitleVh(val context: Context, parent: ViewGroup):
    BaseVh<LeagueRankCommonTitlePresenter>(context, parent, R.layout.soccer_league_rank_common_title_layout) {
    
    override fun onBind(data: LeagueRankCommonTitlePresenter?, position: Int) {
        containerView.findViewById<TextView>(R.id.leagueRankTournamentView).text = data?.title
    }
}
