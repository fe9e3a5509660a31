/*
 * Binds a two-text title row from the presenter, with the home name in the title view and the away
 * name in the sub view; a null presenter leaves both texts empty.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

/**
 * 主客队标题 VH
 */
class MatchRecentTeamTitleVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<MatchRecentTeamTitlePresenter>(context, parent, R.layout.item_match_reecnt_team_title) {
    override fun onBind(data: MatchRecentTeamTitlePresenter?, position: Int) {
        containerView.findViewById<TextView>(R.id.matchRecentTeamTitle).text = data?.homeName
        containerView.findViewById<TextView>(R.id.matchRecentTeamSub).text = data?.awayName
    }
}
