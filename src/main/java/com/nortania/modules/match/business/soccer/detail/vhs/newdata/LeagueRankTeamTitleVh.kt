/*
 * Builds a heading by joining the presenter's title and sortField with no separator. The text
 * color is chosen by the ascending flag.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.R as CoreR
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class LeagueRankTeamTitleVh(val context: Context, parent: ViewGroup) :
    BaseVh<LeagueRankTeamTitlePresenter>(context, parent, R.layout.soccer_league_rank_team_title_layout) {

    override fun onBind(data: LeagueRankTeamTitlePresenter?, position: Int) {
        // Null or empty parts are skipped. For example, title "Rank" and sortField "Pts" give
        // "RankPts", and both missing give an empty heading.
        val strBuilder = StringBuffer().apply {
            if (data?.title?.isNotEmpty() == true){
                this.append(data.title)
            }
            if (data?.sortField?.isNotEmpty() == true){
                this.append(data.sortField)
            }
        }
        containerView.findViewById<TextView>(R.id.leagueRankTeamTitleView).apply {
            text = strBuilder.toString()
            // Only ascending == true selects c_FF3333. A false flag or a null presenter falls
            // through to c_1678FC.
            if (data?.ascending == true){
                setTextColor(ColorUtils.getColorInt(CoreR.color.c_FF3333))
            } else {
                setTextColor(ColorUtils.getColorInt(CoreR.color.c_1678FC))
            }
        }
    }
}
