/*
 * Binds one play-mode odds row into a grid of text cells named by column and row. Column 0 holds
 * the row label, column 1 has fixed labels for the two rows, columns 2 to 4 hold the over, total
 * and under values, and column 5 holds the change times. Row 1 takes the ...Odds fields and
 * changeTime, and row 2 takes the ...Line fields and changeTimeSecond. A swapped presenter trades
 * columns 2 and 4, and column 3 never moves. Tapping the row opens the index detail for the odds
 * info's URL.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.playmode

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.textview.setTextWithLoss
import com.nortania.modules.match.business.matchcommon.util.IndexDetailNavigator
import com.nortania.sk.R

class MatchOddPlayModeItemVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<MatchOddPlayModeItemPresenter>(
    context,
    parent,
    R.layout.layout_item_match_odd_play_mode
) {
    override fun onBind(data: MatchOddPlayModeItemPresenter?, position: Int) {
        // A null presenter or null odds info passes a null URL to the navigator.
        itemView.setIntervalClickListener {
            IndexDetailNavigator.openIndexDetail(it.context, data?.oddsInfo?.detailUrl)
        }
        // 是否互换第 2 列与第 4 列的数值
        val swap = data?.isSwapped == true
        containerView.findViewById<TextView>(R.id.tvColumn0Row).text = data?.rowLabel
        // Column 1 gets the same two fixed labels on every bind, one for each row.
        containerView.findViewById<TextView>(R.id.tvColumn1Row1).text = "初"
        containerView.findViewById<TextView>(R.id.tvColumn1Row2).text = "即"
        containerView.findViewById<TextView>(R.id.tvColumn3Row1).run {
            setTextWithLoss(data?.totalOdds)
        }
        containerView.findViewById<TextView>(R.id.tvColumn3Row2).run {
            setTextWithLoss(data?.totalLine)
        }
        // Example: with overOdds 0.90 and underOdds 0.95, the normal layout puts 0.90 in column 2
        // row 1 and 0.95 in column 4 row 1. Swapping reverses them. The Line values follow the
        // same rule in row 2.
        if (swap) {
            // 互换：第 2 列显示 under 数值，第 4 列显示 over 数值
            containerView.findViewById<TextView>(R.id.tvColumn2Row1).run {
                setTextWithLoss(data?.underOdds)
            }
            containerView.findViewById<TextView>(R.id.tvColumn2Row2).run {
                setTextWithLoss(data?.underLine)
            }
            containerView.findViewById<TextView>(R.id.tvColumn4Row1).run {
                setTextWithLoss(data?.overOdds)
            }
            containerView.findViewById<TextView>(R.id.tvColumn4Row2).run {
                setTextWithLoss(data?.overLine)
            }
        } else {
            // Both branches write all four cells, so no cell keeps text from an earlier bind.
            containerView.findViewById<TextView>(R.id.tvColumn2Row1).run {
                setTextWithLoss(data?.overOdds)
            }
            containerView.findViewById<TextView>(R.id.tvColumn2Row2).run {
                setTextWithLoss(data?.overLine)
            }
            containerView.findViewById<TextView>(R.id.tvColumn4Row1).run {
                setTextWithLoss(data?.underOdds)
            }
            containerView.findViewById<TextView>(R.id.tvColumn4Row2).run {
                setTextWithLoss(data?.underLine)
            }
        }
        // Column 5 is filled after the branch because swapping never changes where the change
        // times go.
        containerView.findViewById<TextView>(R.id.tvColumn5Row1).run {
            setTextWithLoss(data?.changeTime)
        }
        containerView.findViewById<TextView>(R.id.tvColumn5Row2).run {
            setTextWithLoss(data?.changeTimeSecond)
        }
    }
}
