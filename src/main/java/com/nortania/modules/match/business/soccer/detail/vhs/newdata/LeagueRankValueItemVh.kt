/*
 * Binds one row of a league ranking table from a presenter holding one team's ranking record. The
 * presenter's teamName key picks the row label and background, then the record fills the match
 * count, win, draw, loss, goals, points, position and rate cells. Nothing is bound when the
 * presenter or its teamRank is null.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import com.nortania.core.R as CoreR

class LeagueRankValueItemVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<LeagueRankValueItemPresenter>(context, parent, R.layout.item_league_rank_layout) {

    @SuppressLint("SetTextI18n")
    override fun onBind(data: LeagueRankValueItemPresenter?, index: Int) {
        // When data or teamRank is null the whole bind is skipped, so a recycled row keeps the
        // text and background it had before.
        data?.teamRank?.let { team ->

            containerView.findViewById<TextView>(R.id.leagueRankTitle).text = when (data.teamName) {
                "total" -> {
                    // Colour 0 is fully transparent, so "total" and "away" rows get no fill while
                    // every other key gets the shaded colour.
                    itemView.setBackgroundColor(0)
                    "总"
                }
                "away" -> {
                    itemView.setBackgroundColor(0)
                    "客"
                }
                "home" -> {
                    itemView.setBackgroundColor(ColorUtils.getColorInt(CoreR.color.c_F7F7F8))
                    "主"
                }
                else -> {
                    // Any teamName besides the three keys lands here, null included.
                    itemView.setBackgroundColor(ColorUtils.getColorInt(CoreR.color.c_F7F7F8))
                    "近6"
                }
            }
            // Each missing count shows "-" rather than an empty cell.
            containerView.findViewById<TextView>(R.id.leagueRankMatchNum).text = team.matches_count ?: "-"
            containerView.findViewById<TextView>(R.id.leagueRankWin).text = team.win_count ?: "-"
            containerView.findViewById<TextView>(R.id.leagueRankDraw).text = team.draw_count ?: "-"
            containerView.findViewById<TextView>(R.id.leagueRankLoss).text = team.loss_count ?: "-"
            containerView.findViewById<TextView>(R.id.leagueRankWinLoss).text = team.goals ?: "-"
            containerView.findViewById<TextView>(R.id.leagueRankPoints).text = team.points ?: "-"
            containerView.findViewById<TextView>(R.id.leagueRankPosition).text = team.position ?: "-"
            containerView.findViewById<TextView>(R.id.leagueRankRatio).text = team.win_rate + "%"
        }
    }
}
