/*
 * Binds one score-line odds row into the same column and row grid as the play-mode row, but with
 * no swap. Column 2 always shows the over values, column 3 the totals and column 4 the under
 * values. Row 1 takes the ...Odds fields and changeTime, and row 2 takes the ...Line fields and
 * changeTimeSecond. Tapping the row opens the index detail for the URL of the presenter's item
 * data.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.score

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.textview.setTextWithLoss
import com.nortania.modules.match.business.matchcommon.util.IndexDetailNavigator
import com.nortania.sk.R

class MatchOddScoreLineVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<MatchOddScoreLinePresenter>(
    context,
    parent,
    R.layout.layout_item_match_odd_score_line
) {
    override fun onBind(data: MatchOddScoreLinePresenter?, position: Int) {
        itemView.setIntervalClickListener {
            // A null presenter or null item data passes a null URL to the navigator.
            IndexDetailNavigator.openIndexDetail(it.context, data?.itemData?.detailUrl)
        }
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
        // Over goes to column 2 and under to column 4, matching the headings the score title
        // holders write into those columns.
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
        // Column 5 pairs changeTime with row 1 and changeTimeSecond with row 2.
        containerView.findViewById<TextView>(R.id.tvColumn5Row1).run {
            setTextWithLoss(data?.changeTime)
        }
        containerView.findViewById<TextView>(R.id.tvColumn5Row2).run {
            setTextWithLoss(data?.changeTimeSecond)
        }
    }
}
