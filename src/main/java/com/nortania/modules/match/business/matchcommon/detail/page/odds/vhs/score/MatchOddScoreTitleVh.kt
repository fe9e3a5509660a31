/*
 * Fills the same score title layout as the soccer variant, but with points headings instead of
 * goal headings: over in column 2, total in column 3, under in column 4 and change time in column
 * 5. The presenter is never read, so each bind writes identical text.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.score

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class MatchOddScoreTitleVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<MatchOddScoreTitlePresenter>(
    context,
    parent,
    R.layout.layout_item_match_odd_score_title
) {
    override fun onBind(data: MatchOddScoreTitlePresenter?, position: Int) {
        containerView.findViewById<TextView>(R.id.tvTitle).text = "公司"
        containerView.findViewById<TextView>(R.id.tvColumn3Row1).text = "总分"
        containerView.findViewById<TextView>(R.id.tvColumn5Row1).text = "变化时间"
        containerView.findViewById<TextView>(R.id.tvColumn2Row1).text = "大分"
        containerView.findViewById<TextView>(R.id.tvColumn4Row1).text = "小分"
    }
}
