/*
 * Fills the shared score title layout with fixed soccer headings: the company title, over in
 * column 2, total goals in column 3, under in column 4 and change time in column 5. These line up
 * with the cells that MatchOddScoreLineVh fills. The presenter is never read, so every bind writes
 * the same text.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.score

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class MatchOddScoreSoccerTitleVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<MatchOddScoreSoccerTitlePresenter>(
    context,
    parent,
    R.layout.layout_item_match_odd_score_title
) {
    override fun onBind(data: MatchOddScoreSoccerTitlePresenter?, position: Int) {
        containerView.findViewById<TextView>(R.id.tvTitle).text = "公司"
        containerView.findViewById<TextView>(R.id.tvColumn3Row1).text = "总进球"
        containerView.findViewById<TextView>(R.id.tvColumn5Row1).text = "变化时间"
        containerView.findViewById<TextView>(R.id.tvColumn2Row1).text = "大球"
        containerView.findViewById<TextView>(R.id.tvColumn4Row1).text = "小球"
    }
}
