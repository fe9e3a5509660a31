/*
 * Binds one ScoreRankItem standings row. rankType sets the row label and background, and the five
 * text fields are then copied into their views.
 */
package com.nortania.modules.match.business.basket.detail.view

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.resources.ColorUtils
import com.nortania.sk.R

class BasketScoreRankItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<ScoreRankItem>(context, parent, R.layout.basket_item_score_rank_detail) {
    override fun onBind(data: ScoreRankItem?, position: Int) {
        // Null data leaves the whole row as it was last bound.
        data?.let {
            // 1 is the total row, 2 the home row and 3 the away row. Any other value leaves the
            // label and background from whatever row this recycled view showed before.
            when (it.rankType) {
                1 -> {
                    itemView.setBackgroundColor(Color.TRANSPARENT)
                    containerView.findViewById<TextView>(R.id.basketScoreRankRow).text = "总"
                }
                2 -> {
                    // Only the home row is shaded, which sets it apart from the total and away
                    // rows around it.
                    itemView.setBackgroundColor(ColorUtils.getColorInt(com.nortania.core.R.color.c_F7F7F8))
                    containerView.findViewById<TextView>(R.id.basketScoreRankRow).text = "主"
                }
                3 -> {
                    itemView.setBackgroundColor(Color.TRANSPARENT)
                    containerView.findViewById<TextView>(R.id.basketScoreRankRow).text = "客"
                }
            }
            // A null field shows as empty text.
            containerView.findViewById<TextView>(R.id.basketScoreRankCount).text = it.count
            containerView.findViewById<TextView>(R.id.basketScoreRankWin).text = it.win
            containerView.findViewById<TextView>(R.id.basketScoreRankLoss).text = it.loss
            containerView.findViewById<TextView>(R.id.basketScoreRankPosition).text = it.position
            containerView.findViewById<TextView>(R.id.basketScoreRankRate).text = it.rate
        }
    }
}
