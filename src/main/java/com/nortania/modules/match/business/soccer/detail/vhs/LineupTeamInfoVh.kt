/*
 * Fills the team info card of a lineup from the presenter's item data: an optional tips line,
 * coach names, market values, a lineup type label and formations. Every paired row follows one
 * rule. It is hidden only when both teams lack the value; otherwise each side shows its own value
 * or a dash.
 */
package com.nortania.modules.match.business.soccer.detail.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class LineupTeamInfoVh(val context: Context, parent: ViewGroup) :
        BaseVh<LineupTeamInfoPresenter>(context, parent, R.layout.include_lineup_team_info) {

    override fun onBind(data: LineupTeamInfoPresenter?, position: Int) {
        data?.itemData?.let {
            // Visibility is set in both branches so a recycled holder never keeps the previous
            // item's state.
            if (it?.lineupTips.isNullOrEmpty()) {
                containerView.findViewById<TextView>(R.id.lineupTipsView).visibility = View.GONE
            } else {
                containerView.findViewById<TextView>(R.id.lineupTipsView).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.lineupTipsView).text = it?.lineupTips
            }
            // Example: a home coach that is set and an away coach that is null give a visible row,
            // with the away cell showing "-".
            if (it?.homeTeamInfo?.coachName.isNullOrEmpty() && it?.awayTeamInfo?.coachName.isNullOrEmpty()) {
                containerView.findViewById<LinearLayout>(R.id.teamCoachLayout).visibility = View.GONE
            } else {
                containerView.findViewById<LinearLayout>(R.id.teamCoachLayout).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.homeTeamCoachName).text =
                        if (it?.homeTeamInfo?.coachName.isNullOrEmpty()) "-" else it?.homeTeamInfo?.coachName
                containerView.findViewById<TextView>(R.id.awayTeamCoachName).text =
                        if (it?.awayTeamInfo?.coachName.isNullOrEmpty()) "-" else it?.awayTeamInfo?.coachName
            }
            // Market value is handled as text, so an empty string hides the row the same way null
            // does.
            if (it?.homeTeamInfo?.marketValue.isNullOrEmpty() && it?.awayTeamInfo?.marketValue.isNullOrEmpty()) {
                containerView.findViewById<LinearLayout>(R.id.teamMarketValueLayout).visibility = View.GONE
            } else {
                containerView.findViewById<LinearLayout>(R.id.teamMarketValueLayout).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.homeTeamMarketValue).text =
                        if (it?.homeTeamInfo?.marketValue.isNullOrEmpty()) "-" else it?.homeTeamInfo?.marketValue
                containerView.findViewById<TextView>(R.id.awayTeamMarketValue).text =
                        if (it?.awayTeamInfo?.marketValue.isNullOrEmpty()) "-" else it?.awayTeamInfo?.marketValue
            }
            // Only the exact string "1" selects the first label; null or any other value falls to
            // the second.
            if (it?.hasLineup == "1") {
                containerView.findViewById<TextView>(R.id.matchTeamType).text = "正式阵型"
            } else {
                containerView.findViewById<TextView>(R.id.matchTeamType).text = "预计阵型"
            }

            // Formations come from top-level fields of the item, not from the team info objects
            // used by the coach and market value rows.
            if (it?.homeFormation.isNullOrEmpty() && it?.awayFormation.isNullOrEmpty()) {
                containerView.findViewById<LinearLayout>(R.id.teamFormationLayout).visibility = View.GONE
            } else {
                containerView.findViewById<LinearLayout>(R.id.teamFormationLayout).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.homeTeamFormation).text =
                        if (it?.homeFormation.isNullOrEmpty()) "-" else it?.homeFormation
                containerView.findViewById<TextView>(R.id.awayTeamFormation).text =
                        if (it?.awayFormation.isNullOrEmpty()) "-" else it?.awayFormation
            }

        }
    }
}
