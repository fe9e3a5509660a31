/*
 * Fills one row of a team's upcoming-matches list from the presenter's itemData and leaves the row
 * untouched when that is null. The presenter's other fields steer the row. finished swaps the two
 * team slots, and title is a team id whose name is shown bold. subtitle is a match id that marks
 * the current match, time is the reference for the day gap, and position drives alternating
 * backgrounds. Tapping the row opens that listed match's detail page through MatchRouter.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import app.router.match.MatchRouter
import com.nortania.common.time.DateUtil
import com.nortania.core.R as CoreR
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class MatchFutureItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<MatchFutureItemPresenter>(context, parent, R.layout.item_match_data_future) {

    /**
     * Divides the absolute gap between the two times by 86400 and appends 天, so 0 and 172800 give
     * "2天". Integer division drops any remainder, and a null on either side gives an empty string.
     */
    private fun diffDate(date1: Long?, date2: Long?): String {
        if (date1 != null && date2 != null) {
            val diff: Long = Math.abs(date2 - date1) / (24 * 60 * 60)
            return diff.toInt().toString() + "天"
        } else {
            return ""
        }
    }

    override fun onBind(data: MatchFutureItemPresenter?, position: Int) {
        data?.itemData?.let { item ->
            containerView.findViewById<TextView>(R.id.matchFutureDate).text =
                DateUtil.formatShortDate(item.matchTime)
            containerView.findViewById<TextView>(R.id.matchFutureTime).text =
                DateUtil.formatHourMinute(item.matchTime)
            containerView.findViewById<TextView>(R.id.matchFutureTournament).text =
                item.tournamentName
            // When finished is true, the away team fills the home slot and vice versa. The bold
            // check mirrors the same swap, so bold follows whichever team's id equals title.
            containerView.findViewById<TextView>(R.id.matchFutureHomeTeamName).text =
                if (data.finished == true) item.awayTeamName else item.homeTeamName //维持该队立场
            if (data.title == if (data.finished == true) (item.awayTeamId) else item.homeTeamId) containerView.findViewById<TextView>(
                R.id.matchFutureHomeTeamName
            ).setTypeface(null, Typeface.BOLD)
            else containerView.findViewById<TextView>(R.id.matchFutureHomeTeamName).setTypeface(
                null,
                Typeface.NORMAL
            )
            containerView.findViewById<TextView>(R.id.matchFutureAwayTeamName).text =
                if (data.finished == true) item.homeTeamName else item.awayTeamName //维持该队立场
            if (data.title == if (data.finished == true) item.homeTeamId else item.awayTeamId) containerView.findViewById<TextView>(
                R.id.matchFutureAwayTeamName
            ).setTypeface(null, Typeface.BOLD)
            else containerView.findViewById<TextView>(R.id.matchFutureAwayTeamName).setTypeface(
                null,
                Typeface.NORMAL
            )

            // Uses the presenter's own position, not the adapter position. Even values stay
            // transparent and odd ones are tinted, and both branches set a color so recycled rows
            // reset.
            if (data.position % 2 == 0) {
                itemView.setBackgroundColor(Color.TRANSPARENT)
            } else {
                itemView.setBackgroundColor(ColorUtils.getColorInt(CoreR.color.c_F9FAFC))
            }

            // The row for the match whose id equals subtitle shows 本场 in red instead of a day gap.
            if (data.subtitle == item.matchId) {
                containerView.findViewById<TextView>(R.id.matchFutureInterval).text = "本场"
                containerView.findViewById<TextView>(R.id.matchFutureInterval)
                    .setTextColor(ColorUtils.getColorInt(CoreR.color.c_EF5555))
            } else {
                containerView.findViewById<TextView>(R.id.matchFutureInterval)
                    .setTextColor(ColorUtils.getColorInt(CoreR.color.c_4E5162))
                containerView.findViewById<TextView>(R.id.matchFutureInterval).text =
                    diffDate(data.time, item.matchTime)
            }
            itemView.setIntervalClickListener {
                MatchRouter.openMatchDetail(
                    context,
                    item.sportId,
                    item.matchId
                )
            }
        }
    }
}
