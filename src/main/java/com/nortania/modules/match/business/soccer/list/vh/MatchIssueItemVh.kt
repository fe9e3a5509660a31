/*
 * Draws one issue (period) chip: its title, an optional tag and a selected style. Taps are
 * reported back through the presenter's onClick with the bound position. Highlighting compares
 * that position with the presenter's todayIndex and selectedIndex, so both indices must be adapter
 * positions. Nothing is updated when the presenter or its period model is null.
 */
package com.nortania.modules.match.business.soccer.list.vh

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.match.business.soccer.model.MatchIssue
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_match_issue.view.*

class MatchIssueItemVh(val context: Context, parent: ViewGroup) : BaseVh<MatchIssuePresenter>(context, parent, R.layout.item_match_issue) {

    override fun onBind(presenter: MatchIssuePresenter?, position: Int) {

        presenter?.let {
            presenter.itemData?.let { issueData ->
                val periodName = if (presenter.issue == MatchIssue.ZC) {
                    "${issueData.period_name}"
                } else {
                    // For issues other than ZC, the match count is appended only when it is
                    // non-empty, so a count of 12 gives the name followed by " 12场". A null or
                    // empty count shows just the name.
                    if (issueData.match_count?.isNotEmpty()==true) {
                        "${issueData.period_name} ${issueData.match_count}场"
                    } else {
                        "${issueData.period_name}"
                    }
                }
                containerView.matchIssueTitle.text = periodName

                // The tag text depends on the issue: empty for JC, one label for ZC, and another
                // label for every other issue, including null.
                val week = when(presenter.issue) {
                    MatchIssue.JC -> ""
                    MatchIssue.ZC -> "当期"
                    else -> "当前"
                }

                containerView.matchIssueToday.text = week

                if (presenter.todayIndex == position) {
                    containerView.matchIssueToday.visibility = View.VISIBLE
                } else {
                    containerView.matchIssueToday.visibility = View.GONE
                }

                // The selected chip gets the 0F6EFF text colour and shows the icon; other chips
                // use the FFA611 colour and hide it.
                if (presenter.selectedIndex == position) {
                    containerView.matchIssueTitle.setTextColor(ColorUtils.getColorInt(R.color.common_color_0F6EFF))
                    containerView.matchIssueIcon.visibility = View.VISIBLE
                } else {
                    containerView.matchIssueTitle.setTextColor(ColorUtils.getColorInt(R.color.common_color_FFA611))
                    containerView.matchIssueIcon.visibility = View.GONE
                }

                // position is captured at bind time, so the callback reports the position the row
                // had when it was last bound.
                itemView.setIntervalClickListener( callback = {
                    presenter.onClick(position)
                })
            }
        }
    }

}
