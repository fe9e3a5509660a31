/*
 * Binds one row of odds-history statistics. The row has three groups (total, one level and same
 * tournament), and each group shows a match count plus left, center and right counts. onBind first
 * sets the visibility of the center column, then does one of two things: with no item data it
 * zeroes every text and clears every click target, otherwise it fills the texts from itemData,
 * swapping left and right when checked. Each count can carry a rate suffix from appendRate, which
 * reads the isNew flag that onBind sets at its start. Arrow icons and row clicks both come from
 * three jump URLs passed to SpecialUrlRouter.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.nav.SpecialUrlRouter
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType
import com.nortania.sk.R

/**
 * View holder for one odds-history row; the layout resource supplies every view looked up through
 * containerView.
 */
class OddHistoryPayItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<OddHistoryPayItemPresenter>(
        context,
        parent,
        R.layout.match_odd_history_pay_item_vh
    ) {

    /**
     * Controls whether appendRate adds rate text. It is rewritten on every bind, so a recycled
     * holder never keeps the previous item's value.
     */
    var isNew = false

    @SuppressLint("SetTextI18n")
    override fun onBind(data: OddHistoryPayItemPresenter?, position: Int) {
        // Must run before any text is built, because appendRate reads isNew. Null data or a null
        // expanded gives false, so no rates are shown.
        this.isNew = data?.expanded ?: false

        // The center column is hidden only for payKey "2" combined with the Europe odd type. Both
        // branches set visibility explicitly so that a reused row that was hidden earlier becomes
        // visible again. With null data the condition is false, so the center views are shown.
        if (data?.payKey == "2" && data.oddType == OddType.ODD_TYPE_EUROPE) {
            containerView.findViewById<TextView>(R.id.totalCenterCount).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.oneLevelCenterCount).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.sameTournamentCenterCount).visibility =
                View.GONE
        } else {
            containerView.findViewById<TextView>(R.id.totalCenterCount).visibility = View.VISIBLE
            containerView.findViewById<TextView>(R.id.oneLevelCenterCount).visibility = View.VISIBLE
            containerView.findViewById<TextView>(R.id.sameTournamentCenterCount).visibility =
                View.VISIBLE
        }

        // With no item data, every count shows "0". The click listeners are cleared and the arrows
        // hidden so a reused row cannot route to the previous item's URL. The return keeps the
        // binding below from running.
        if (data?.itemData == null) {
            containerView.findViewById<TextView>(R.id.totalMatchNum).text = "0"
            containerView.findViewById<TextView>(R.id.totalLeftCount).text = "0"
            containerView.findViewById<TextView>(R.id.totalCenterCount).text = "0"
            containerView.findViewById<TextView>(R.id.totalRightCount).text = "0"
            containerView.findViewById<TextView>(R.id.oneLevelCount).text = "0"
            containerView.findViewById<TextView>(R.id.oneLevelLeftCount).text = "0"
            containerView.findViewById<TextView>(R.id.oneLevelCenterCount).text = "0"
            containerView.findViewById<TextView>(R.id.oneLevelRightCount).text = "0"
            containerView.findViewById<TextView>(R.id.sameTournamentCount).text = "0"
            containerView.findViewById<TextView>(R.id.sameTournamentLeftCount).text = "0"
            containerView.findViewById<TextView>(R.id.sameTournamentCenterCount).text = "0"
            containerView.findViewById<TextView>(R.id.sameTournamentRightCount).text = "0"
            containerView.findViewById<LinearLayout>(R.id.oddHistoryItemOneLayout)
                .setOnClickListener(null)
            containerView.findViewById<LinearLayout>(R.id.oddHistoryItemTwoLayout)
                .setOnClickListener(null)
            containerView.findViewById<LinearLayout>(R.id.oddHistoryItemThreeLayout)
                .setOnClickListener(null)
            // getVisibility(null) returns INVISIBLE, so the arrows keep their layout space while
            // hidden.
            containerView.findViewById<ImageView>(R.id.one_next_icon).visibility = getVisibility(null)
            containerView.findViewById<ImageView>(R.id.two_next_icon).visibility = getVisibility(null)
            containerView.findViewById<ImageView>(R.id.three_next_icon).visibility = getVisibility(null)
            return
        }

        // itemData cannot be null here because of the early return above; the let only provides
        // the value as it.
        data.itemData?.let {
            // A null count falls back to "0", and toString turns it into text whatever its type.
            containerView.findViewById<TextView>(R.id.totalMatchNum).text =
                (it.matches ?: "0").toString()
            // When checked, the left and right columns are swapped
            if (data.checked == true) {
                // The swap affects the counts and their rates together. The left column takes
                // rightNum with the right rate, and the center column is unchanged. Example: if
                // leftNum is 5 and rightNum is 3, the left column starts with 3 and the right
                // column with 5.
                containerView.findViewById<TextView>(R.id.totalLeftCount).text =
                    (it.rightNum ?: "0").toString() + appendRate(it.matches_rate?.right)
                containerView.findViewById<TextView>(R.id.totalCenterCount).text =
                    (it.middleNum ?: "0").toString() + appendRate(it.matches_rate?.middle)
                containerView.findViewById<TextView>(R.id.totalRightCount).text =
                    (it.leftNum ?: "0").toString() + appendRate(it.matches_rate?.left)
            } else {
                containerView.findViewById<TextView>(R.id.totalLeftCount).text =
                    (it.leftNum ?: "0").toString() + appendRate(it.matches_rate?.left)
                containerView.findViewById<TextView>(R.id.totalCenterCount).text =
                    (it.middleNum ?: "0").toString() + appendRate(it.matches_rate?.middle)
                containerView.findViewById<TextView>(R.id.totalRightCount).text =
                    (it.rightNum ?: "0").toString() + appendRate(it.matches_rate?.right)
            }

            // The one-level group follows the same null-to-"0" and swap rules as the total group,
            // using its own fields and the one_level rates.
            containerView.findViewById<TextView>(R.id.oneLevelCount).text =
                (it.oneLevelMatches ?: "0").toString()
            if (data.checked == true) {
                containerView.findViewById<TextView>(R.id.oneLevelLeftCount).text =
                    (it.oneLevelRightNum ?: "0").toString() + appendRate(it.one_level?.right)
                containerView.findViewById<TextView>(R.id.oneLevelCenterCount).text =
                    (it.oneLevelMiddleNum ?: "0").toString() + appendRate(it.one_level?.middle)
                containerView.findViewById<TextView>(R.id.oneLevelRightCount).text =
                    (it.oneLevelLeftNum ?: "0").toString() + appendRate(it.one_level?.left)
            } else {
                containerView.findViewById<TextView>(R.id.oneLevelLeftCount).text =
                    (it.oneLevelLeftNum ?: "0").toString() + appendRate(it.one_level?.left)
                containerView.findViewById<TextView>(R.id.oneLevelCenterCount).text =
                    (it.oneLevelMiddleNum ?: "0").toString() + appendRate(it.one_level?.middle)
                containerView.findViewById<TextView>(R.id.oneLevelRightCount).text =
                    (it.oneLevelRightNum ?: "0").toString() + appendRate(it.one_level?.right)
            }

            // The same-tournament group repeats the same pattern with the sameLeague fields and
            // the same_league rates.
            containerView.findViewById<TextView>(R.id.sameTournamentCount).text =
                (it.sameLeagueMatches ?: "0").toString()
            if (data.checked == true) {
                containerView.findViewById<TextView>(R.id.sameTournamentLeftCount).text =
                    (it.sameLeagueRightNum ?: "0").toString() +
                        appendRate(it.same_league?.right)
                containerView.findViewById<TextView>(R.id.sameTournamentCenterCount).text =
                    (it.sameLeagueMiddleNum ?: "0").toString() + appendRate(it.same_league?.middle)
                containerView.findViewById<TextView>(R.id.sameTournamentRightCount).text =
                    (it.sameLeagueLeftNum ?: "0").toString() + appendRate(it.same_league?.left)
            } else {
                containerView.findViewById<TextView>(R.id.sameTournamentLeftCount).text =
                    (it.sameLeagueLeftNum ?: "0").toString() + appendRate(it.same_league?.left)
                containerView.findViewById<TextView>(R.id.sameTournamentCenterCount).text =
                    (it.sameLeagueMiddleNum ?: "0").toString() + appendRate(it.same_league?.middle)
                containerView.findViewById<TextView>(R.id.sameTournamentRightCount).text =
                    (it.sameLeagueRightNum ?: "0").toString() + appendRate(it.same_league?.right)
            }

            // Each arrow reflects only whether its own URL is present, so one group can show an
            // arrow while another does not.
            containerView.findViewById<ImageView>(R.id.one_next_icon).visibility =
                getVisibility(it.allJumpUrl)
            containerView.findViewById<ImageView>(R.id.two_next_icon).visibility =
                getVisibility(it.oneLevelJumpUrl)
            containerView.findViewById<ImageView>(R.id.three_next_icon).visibility =
                getVisibility(it.sameLeagueJumpUrl)

            // Each listener captures the item bound now and replaces the one from the previous
            // bind. It is set whether or not the URL is empty, so a row with an invisible arrow
            // still passes its URL to the router when clicked.
            containerView.findViewById<LinearLayout>(R.id.oddHistoryItemOneLayout).setIntervalClickListener { _ ->
                SpecialUrlRouter.route(context, it.allJumpUrl)
            }

            containerView.findViewById<LinearLayout>(R.id.oddHistoryItemTwoLayout).setIntervalClickListener { _ ->
                SpecialUrlRouter.route(context, it.oneLevelJumpUrl)
            }

            containerView.findViewById<LinearLayout>(R.id.oddHistoryItemThreeLayout).setIntervalClickListener { _ ->
                SpecialUrlRouter.route(context, it.sameLeagueJumpUrl)
            }
        }
    }

    /**
     * Null or empty gives INVISIBLE, not GONE, so the row layout stays the same width; any other
     * string gives VISIBLE.
     */
    fun getVisibility(jumpUrl: String?): Int {
        if (jumpUrl == null || jumpUrl.isEmpty()) {
            return View.INVISIBLE
        }
        return View.VISIBLE
    }

    /**
     * Returns the rate unchanged only when isNew is true and the rate is non-null and not exactly
     * "0%". Otherwise it returns an empty string, so the count is shown alone. Example: with isNew
     * true, "45%" gives "45%" and "0%" gives "". With isNew false, "45%" also gives "".
     */
    fun appendRate(rate: String?): String {
        if (!isNew || rate == null) {
            return ""
        }
        // Only the exact string "0%" is suppressed; any other spelling of zero is returned as is.
        if ("0%" == rate) {
            return ""
        }
        return rate
    }
}
