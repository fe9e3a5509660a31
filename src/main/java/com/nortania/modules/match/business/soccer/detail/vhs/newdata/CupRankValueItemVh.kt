/*
 * Binds one row of the cup ranking table. It shades the row by whether its position is odd or
 * even, replaces that shade when the ranked team's id equals leftValue or rightValue, then fills
 * nine columns from teamRank and shows a dash for any missing field.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.R as CoreR
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class CupRankValueItemVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<CupRankValueItemPresenter>(context, parent, R.layout.item_cup_rank) {

    override fun onBind(data: CupRankValueItemPresenter?, position: Int) {
        // A null presenter or a null position throws NullPointerException instead of binding, so
        // every row must have its position set.
        if (data == null) throw NullPointerException()
        val index = data.position ?: throw NullPointerException()
        // Even positions are transparent and odd ones shaded: 0 and 2 are clear, 1 and 3 are
        // shaded.
        if (index % 2 == 0) {
            itemView.setBackgroundColor(Color.TRANSPARENT)
        } else {
            itemView.setBackgroundColor(ColorUtils.getColorInt(CoreR.color.c_F7F7F8))
        }
        // This check runs after the shading by position, so a team match wins. If teamRank is null
        // its id is null, which counts as equal when leftValue is also null.
        if (data.teamRank?.team_id == data.leftValue) {
            itemView.setBackgroundColor(Color.parseColor("#1aff3333"))
        } else if (data.teamRank?.team_id == data.rightValue) {
            itemView.setBackgroundColor(Color.parseColor("#1a1678fc"))
        }
        // With no teamRank the background is still set, but no text view is written, so each keeps
        // the text from an earlier bind.
        val rankModel = data.teamRank ?: return
        containerView.findViewById<TextView>(R.id.cupRankPosition).text = rankModel.position ?: "-"
        containerView.findViewById<TextView>(R.id.cupRankTeamName).text =
            rankModel.team_cn ?: "-"
        containerView.findViewById<TextView>(R.id.cupRankMatchCount).text =
            rankModel.matches_count ?: "-"
        containerView.findViewById<TextView>(R.id.cupRankWin).text = rankModel.win_count ?: "-"
        containerView.findViewById<TextView>(R.id.cupRankDraw).text = rankModel.draw_count ?: "-"
        containerView.findViewById<TextView>(R.id.cupRankLoss).text = rankModel.loss_count ?: "-"
        containerView.findViewById<TextView>(R.id.cupRankGoalLoss).text = rankModel.goals ?: "-"
        containerView.findViewById<TextView>(R.id.cupRankClean).text = rankModel.goal_diff ?: "-"
        containerView.findViewById<TextView>(R.id.cupRankPoint).text = rankModel.points ?: "-"
    }
}
