/*
 * Fills one row of a match detail list with logos, team names and, for each side, six scored
 * counts and six conceded counts, each row shown as a prefixed total and six coloured cells.
 * GoalTimeVh inflates match_goal_time_vh through BaseVh, and onBind reads a GoalTimePresenter: the
 * header comes from matchInfo and the counts from itemData. When minute is 0 the counts come from
 * total_* fields; otherwise they come from home_* fields for the home side and away_* fields for
 * the away side. For each of the four rows, onBind writes the total and the cell texts, then asks
 * parseList for two thresholds built from those six values. It then paints every cell through
 * parseGoalColor or parseLossColor, so colours only compare cells within the same row.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.R
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.sk.R as SkR

/**
 * A bind rewrites only the views whose data is present. When matchInfo, itemData.home or
 * itemData.away is null, the matching views keep whatever an earlier bind put into this recycled
 * holder.
 */
class GoalTimeVh(val context: Context, parent: ViewGroup) :
    BaseVh<GoalTimePresenter>(context, parent, R.layout.match_goal_time_vh) {
    /**
     * Suppresses the lint warning about text built from numbers and string concatenation, which is
     * how every cell text and total below is made.
     */
    @SuppressLint("SetTextI18n")
    override fun onBind(data: GoalTimePresenter?, position: Int) {
        // The header part runs only for a non-null presenter, and inside it only when matchInfo is
        // present.
        data?.let {
            val matchDetailData = data.matchInfo
            // The header depends on matchInfo alone; the counts further down are drawn whether or
            // not matchInfo is null.
            if (matchDetailData != null) {
                with(containerView) {
                    // The logo URL is null when homeTeam is null and is passed to setImageURI as
                    // it is; the same holds for the away logo below.
                    findViewById<WebImageView>(SkR.id.homeTeamIcon).setImageURI(matchDetailData.homeTeam?.logoUrl)
                    findViewById<TextView>(SkR.id.homeTeamName).text = matchDetailData.homeTeam?.teamName
                    findViewById<WebImageView>(SkR.id.awayTeamIcon).setImageURI(matchDetailData.awayTeam?.logoUrl)
                    findViewById<TextView>(SkR.id.awayTeamName).text = matchDetailData.awayTeam?.teamName
                }
            }
        }
        // Chooses the field set: minute 0 reads total_* fields for both sides, and any other
        // minute reads home_* for the home entry and away_* for the away entry. A null presenter
        // makes this comparison false, so control goes to the else branch, where every access is
        // null-safe and nothing is drawn.
        if (data?.minute == 0) {
            // Home block for minute 0. It is skipped entirely when itemData or its home entry is
            // null, which leaves the home totals and all twelve home cells unchanged.
            data.itemData?.home?.let { home ->
                val g1 = home.total_scored_first_quarter ?: 0
                // Each count falls back to 0 when its field is null. A missing segment therefore
                // shows as 0 and also takes part in the banding below as 0.
                val g2 = home.total_scored_second_quarter ?: 0
                val g3 = home.total_scored_third_quarter ?: 0
                val g4 = home.total_scored_fourth_quarter ?: 0
                val g5 = home.total_scored_fifth_quarter ?: 0
                val g6 = home.total_scored_sixth_quarter ?: 0
                // The total is the plain sum of the six defaulted counts. For example, counts 1,
                // 0, 2, 0, 1, 0 give 4, which is shown after the one-character prefix.
                val goal = "进" + (g1 + g2 + g3 + g4 + g5 + g6).toString()
                val spannableHomeTeamGold = SpannableString(goal)
                // The span starts at index 1, so the prefix keeps the view's own colour and only
                // the digits take the match_c_goal_gold colour. It ends at goal.length, so every
                // digit of a multi-digit total is covered.
                spannableHomeTeamGold.setSpan(
                    ForegroundColorSpan(
                        ColorUtils.getColorInt(
                            R.color.match_c_goal_gold
                        )
                    ),
                    1,
                    goal.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // Writes the styled total into the home goal total view. The cells below are set
                // separately and do not read this value.
                containerView.findViewById<TextView>(SkR.id.homeTeamGold).text = spannableHomeTeamGold
                with(containerView) {
                    // Cells are filled from first to sixth, and each one receives its own count as
                    // text.
                    findViewById<TextView>(SkR.id.homeTeamGoalFirst).text = g1.toString()
                    findViewById<TextView>(SkR.id.homeTeamGoalSecond).text = g2.toString()
                    findViewById<TextView>(SkR.id.homeTeamGoalThird).text = g3.toString()
                    findViewById<TextView>(SkR.id.homeTeamGoalFourth).text = g4.toString()
                    findViewById<TextView>(SkR.id.homeTeamGoalFifth).text = g5.toString()
                    findViewById<TextView>(SkR.id.homeTeamGoalSixth).text = g6.toString()
                    // The thresholds are built once from all six home goal counts and shared by
                    // the six colour calls below. With counts 1, 0, 2, 0, 1, 0 the spread is 2 and
                    // the thresholds are 1 and 2, so the zeros take the first colour, the ones the
                    // second and the two the third.
                    val goalList = parseList(listOf(g1, g2, g3, g4, g5, g6))
                    // Every cell in this row is banded against the same goalList. Passing a list
                    // built from another row would compare these cells with values that are not
                    // shown beside them.
                    findViewById<TextView>(SkR.id.homeTeamGoalFirst).setBackgroundColor(
                        parseGoalColor(
                            g1,
                            goalList
                        )
                    )
                    findViewById<TextView>(SkR.id.homeTeamGoalSecond).setBackgroundColor(
                        parseGoalColor(
                            g2,
                            goalList
                        )
                    )
                    findViewById<TextView>(SkR.id.homeTeamGoalThird).setBackgroundColor(
                        parseGoalColor(
                            g3,
                            goalList
                        )
                    )
                    findViewById<TextView>(SkR.id.homeTeamGoalFourth).setBackgroundColor(
                        parseGoalColor(
                            g4,
                            goalList
                        )
                    )
                    findViewById<TextView>(SkR.id.homeTeamGoalFifth).setBackgroundColor(
                        parseGoalColor(
                            g5,
                            goalList
                        )
                    )
                    findViewById<TextView>(SkR.id.homeTeamGoalSixth).setBackgroundColor(
                        parseGoalColor(
                            g6,
                            goalList
                        )
                    )
                }
                // At minute 0 the home conceded counts also come from total_* fields, and each one
                // defaults to 0 when missing.
                val l1 = home.total_conceded_first_quarter ?: 0
                val l2 = home.total_conceded_second_quarter ?: 0
                val l3 = home.total_conceded_third_quarter ?: 0
                val l4 = home.total_conceded_fourth_quarter ?: 0
                val l5 = home.total_conceded_fifth_quarter ?: 0
                val l6 = home.total_conceded_sixth_quarter ?: 0
                // Concatenating the Int sum to the prefix gives the same text as the explicit
                // toString used for the goal total.
                val loss = "失" + (l1 + l2 + l3 + l4 + l5 + l6)
                val spannableHomeTeamLoss = SpannableString(loss)
                // Uses the same span layout as the goal total: the prefix stays uncoloured, and
                // the digits from index 1 to the end take the c_548FEB colour resource.
                spannableHomeTeamLoss.setSpan(
                    ForegroundColorSpan(ColorUtils.getColorInt(R.color.c_548FEB)),
                    1,
                    loss.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // Targets the home conceded total view, which is separate from the goal total set
                // above.
                containerView.findViewById<TextView>(SkR.id.homeTeamLoss).text = spannableHomeTeamLoss
                with(containerView) {
                    findViewById<TextView>(SkR.id.homeTeamLossFirst).text = l1.toString()
                    findViewById<TextView>(SkR.id.homeTeamLossSecond).text = l2.toString()
                    findViewById<TextView>(SkR.id.homeTeamLossThird).text = l3.toString()
                    findViewById<TextView>(SkR.id.homeTeamLossFourth).text = l4.toString()
                    findViewById<TextView>(SkR.id.homeTeamLossFifth).text = l5.toString()
                    findViewById<TextView>(SkR.id.homeTeamLossSixth).text = l6.toString()
                    // The conceded cells get their own thresholds from their own six values,
                    // independent of the goal row, and are coloured from parseLossColor's palette.
                    val lossList = parseList(listOf(l1, l2, l3, l4, l5, l6))
                    findViewById<TextView>(SkR.id.homeTeamLossFirst).setBackgroundColor(
                        parseLossColor(
                            l1,
                            lossList
                        )
                    )
                    findViewById<TextView>(SkR.id.homeTeamLossSecond).setBackgroundColor(
                        parseLossColor(
                            l2,
                            lossList
                        )
                    )
                    findViewById<TextView>(SkR.id.homeTeamLossThird).setBackgroundColor(
                        parseLossColor(
                            l3,
                            lossList
                        )
                    )
                    findViewById<TextView>(SkR.id.homeTeamLossFourth).setBackgroundColor(
                        parseLossColor(
                            l4,
                            lossList
                        )
                    )
                    findViewById<TextView>(SkR.id.homeTeamLossFifth).setBackgroundColor(
                        parseLossColor(
                            l5,
                            lossList
                        )
                    )
                    findViewById<TextView>(SkR.id.homeTeamLossSixth).setBackgroundColor(
                        parseLossColor(
                            l6,
                            lossList
                        )
                    )
                }
            }
            // The minute-0 away block follows the home block field for field, reading total_*
            // fields from the away entry and writing to the away views. A null away entry leaves
            // those views untouched, while the home block above still runs.
            data.itemData?.away?.let { away ->
                val g1 = away.total_scored_first_quarter ?: 0
                val g2 = away.total_scored_second_quarter ?: 0
                val g3 = away.total_scored_third_quarter ?: 0
                val g4 = away.total_scored_fourth_quarter ?: 0
                val g5 = away.total_scored_fifth_quarter ?: 0
                val g6 = away.total_scored_sixth_quarter ?: 0
                // The away goal total is summed from the six defaulted counts, just as the home
                // total is.
                val goal = "进" + (g1 + g2 + g3 + g4 + g5 + g6).toString()
                val spannableHomeTeamGold = SpannableString(goal)
                spannableHomeTeamGold.setSpan(
                    ForegroundColorSpan(
                        ColorUtils.getColorInt(
                            R.color.match_c_goal_gold
                        )
                    ),
                    1,
                    goal.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // The result goes to awayTeamGold, the away counterpart of homeTeamGold.
                containerView.findViewById<TextView>(SkR.id.awayTeamGold).text = spannableHomeTeamGold

                with(containerView) {
                    findViewById<TextView>(SkR.id.awayTeamGoalFirst).text = g1.toString()
                    findViewById<TextView>(SkR.id.awayTeamGoalSecond).text = g2.toString()
                    findViewById<TextView>(SkR.id.awayTeamGoalThird).text = g3.toString()
                    findViewById<TextView>(SkR.id.awayTeamGoalFourth).text = g4.toString()
                    findViewById<TextView>(SkR.id.awayTeamGoalFifth).text = g5.toString()
                    findViewById<TextView>(SkR.id.awayTeamGoalSixth).text = g6.toString()
                    // The away goal thresholds come only from away counts, so equal numbers can
                    // land in different bands for home and away. If all six away counts are 3, the
                    // spread is 0, parseList returns 3 and 3, and every cell falls through to the
                    // third colour.
                    val goalList = parseList(listOf(g1, g2, g3, g4, g5, g6))
                    findViewById<TextView>(SkR.id.awayTeamGoalFirst).setBackgroundColor(
                        parseGoalColor(
                            g1,
                            goalList
                        )
                    )
                    findViewById<TextView>(SkR.id.awayTeamGoalSecond).setBackgroundColor(
                        parseGoalColor(
                            g2,
                            goalList
                        )
                    )
                    findViewById<TextView>(SkR.id.awayTeamGoalThird).setBackgroundColor(
                        parseGoalColor(
                            g3,
                            goalList
                        )
                    )
                    findViewById<TextView>(SkR.id.awayTeamGoalFourth).setBackgroundColor(
                        parseGoalColor(
                            g4,
                            goalList
                        )
                    )
                    findViewById<TextView>(SkR.id.awayTeamGoalFifth).setBackgroundColor(
                        parseGoalColor(
                            g5,
                            goalList
                        )
                    )
                    findViewById<TextView>(SkR.id.awayTeamGoalSixth).setBackgroundColor(
                        parseGoalColor(
                            g6,
                            goalList
                        )
                    )
                }

                // The minute-0 away conceded counts default to 0 when null, like every other count
                // here.
                val l1 = away.total_conceded_first_quarter ?: 0
                val l2 = away.total_conceded_second_quarter ?: 0
                val l3 = away.total_conceded_third_quarter ?: 0
                val l4 = away.total_conceded_fourth_quarter ?: 0
                val l5 = away.total_conceded_fifth_quarter ?: 0
                val l6 = away.total_conceded_sixth_quarter ?: 0
                val loss = "失" + (l1 + l2 + l3 + l4 + l5 + l6)
                val spannableHomeTeamLoss = SpannableString(loss)
                // Here the number colour comes from R.color.c_548FEB rather than the numeric
                // colour id used for the goal totals.
                spannableHomeTeamLoss.setSpan(
                    ForegroundColorSpan(ColorUtils.getColorInt(R.color.c_548FEB)),
                    1,
                    loss.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // The away conceded total goes to awayTeamLoss.
                containerView.findViewById<TextView>(SkR.id.awayTeamLoss).text = spannableHomeTeamLoss

                with(containerView) {
                    findViewById<TextView>(SkR.id.awayTeamLossFirst).text = l1.toString()
                    findViewById<TextView>(SkR.id.awayTeamLossSecond).text = l2.toString()
                    findViewById<TextView>(SkR.id.awayTeamLossThird).text = l3.toString()
                    findViewById<TextView>(SkR.id.awayTeamLossFourth).text = l4.toString()
                    findViewById<TextView>(SkR.id.awayTeamLossFifth).text = l5.toString()
                    findViewById<TextView>(SkR.id.awayTeamLossSixth).text = l6.toString()
                    // The away conceded thresholds are computed from these six values only and
                    // applied through parseLossColor.
                    val lossList = parseList(listOf(l1, l2, l3, l4, l5, l6))
                    findViewById<TextView>(SkR.id.awayTeamLossFirst).setBackgroundColor(
                        parseLossColor(
                            l1,
                            lossList
                        )
                    )
                    findViewById<TextView>(SkR.id.awayTeamLossSecond).setBackgroundColor(
                        parseLossColor(
                            l2,
                            lossList
                        )
                    )
                    findViewById<TextView>(SkR.id.awayTeamLossThird).setBackgroundColor(
                        parseLossColor(
                            l3,
                            lossList
                        )
                    )
                    findViewById<TextView>(SkR.id.awayTeamLossFourth).setBackgroundColor(
                        parseLossColor(
                            l4,
                            lossList
                        )
                    )
                    findViewById<TextView>(SkR.id.awayTeamLossFifth).setBackgroundColor(
                        parseLossColor(
                            l5,
                            lossList
                        )
                    )
                    findViewById<TextView>(SkR.id.awayTeamLossSixth).setBackgroundColor(
                        parseLossColor(
                            l6,
                            lossList
                        )
                    )
                }
            }
        } else {
            // Home block for any minute other than 0. It uses the same layout and banding as the
            // minute-0 home block, but reads the home_* fields of the home entry.
            data?.itemData?.home?.let { home ->
                val g1 = home.home_scored_first_quarter ?: 0
                val g2 = home.home_scored_second_quarter ?: 0
                val g3 = home.home_scored_third_quarter ?: 0
                val g4 = home.home_scored_fourth_quarter ?: 0
                val g5 = home.home_scored_fifth_quarter ?: 0
                val g6 = home.home_scored_sixth_quarter ?: 0
                // This sums the home_* scored counts; for example, 2, 1, 0, 0, 3, 1 gives 7.
                val goal = "进" + (g1 + g2 + g3 + g4 + g5 + g6).toString()
                val spannableHomeTeamGold = SpannableString(goal)
                spannableHomeTeamGold.setSpan(
                    ForegroundColorSpan(
                        ColorUtils.getColorInt(
                            R.color.match_c_goal_gold
                        )
                    ),
                    1,
                    goal.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // This writes to the same homeTeamGold view as the minute-0 branch, since only the
                // field set differs between the branches.
                containerView.findViewById<TextView>(SkR.id.homeTeamGold).text = spannableHomeTeamGold
                with(containerView) {
                    findViewById<TextView>(SkR.id.homeTeamGoalFirst).text = g1.toString()
                    findViewById<TextView>(SkR.id.homeTeamGoalSecond).text = g2.toString()
                    findViewById<TextView>(SkR.id.homeTeamGoalThird).text = g3.toString()
                    findViewById<TextView>(SkR.id.homeTeamGoalFourth).text = g4.toString()
                    findViewById<TextView>(SkR.id.homeTeamGoalFifth).text = g5.toString()
                    findViewById<TextView>(SkR.id.homeTeamGoalSixth).text = g6.toString()
                    // Thresholds for the home_* counts. With 2, 1, 0, 0, 3, 1 the spread is 3, the
                    // step is 1 and the thresholds are 1 and 2, so the zeros take the first
                    // colour, the ones the second, and 2 and 3 the third.
                    val goalList = parseList(listOf(g1, g2, g3, g4, g5, g6))
                    findViewById<TextView>(SkR.id.homeTeamGoalFirst).setBackgroundColor(
                        parseGoalColor(
                            g1,
                            goalList
                        )
                    )
                    findViewById<TextView>(SkR.id.homeTeamGoalSecond).setBackgroundColor(
                        parseGoalColor(
                            g2,
                            goalList
                        )
                    )
                    findViewById<TextView>(SkR.id.homeTeamGoalThird).setBackgroundColor(
                        parseGoalColor(
                            g3,
                            goalList
                        )
                    )
                    findViewById<TextView>(SkR.id.homeTeamGoalFourth).setBackgroundColor(
                        parseGoalColor(
                            g4,
                            goalList
                        )
                    )
                    findViewById<TextView>(SkR.id.homeTeamGoalFifth).setBackgroundColor(
                        parseGoalColor(
                            g5,
                            goalList
                        )
                    )
                    findViewById<TextView>(SkR.id.homeTeamGoalSixth).setBackgroundColor(
                        parseGoalColor(
                            g6,
                            goalList
                        )
                    )
                }
                // In this branch the conceded counts come from home_conceded_* fields, again 0
                // when null.
                val l1 = home.home_conceded_first_quarter ?: 0
                val l2 = home.home_conceded_second_quarter ?: 0
                val l3 = home.home_conceded_third_quarter ?: 0
                val l4 = home.home_conceded_fourth_quarter ?: 0
                val l5 = home.home_conceded_fifth_quarter ?: 0
                val l6 = home.home_conceded_sixth_quarter ?: 0
                val loss = "失" + (l1 + l2 + l3 + l4 + l5 + l6)
                val spannableHomeTeamLoss = SpannableString(loss)
                spannableHomeTeamLoss.setSpan(
                    ForegroundColorSpan(ColorUtils.getColorInt(R.color.c_548FEB)),
                    1,
                    loss.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // Home conceded total for the branch where minute is not 0.
                containerView.findViewById<TextView>(SkR.id.homeTeamLoss).text = spannableHomeTeamLoss


                with(containerView) {
                    findViewById<TextView>(SkR.id.homeTeamLossFirst).text = l1.toString()
                    findViewById<TextView>(SkR.id.homeTeamLossSecond).text = l2.toString()
                    findViewById<TextView>(SkR.id.homeTeamLossThird).text = l3.toString()
                    findViewById<TextView>(SkR.id.homeTeamLossFourth).text = l4.toString()
                    findViewById<TextView>(SkR.id.homeTeamLossFifth).text = l5.toString()
                    findViewById<TextView>(SkR.id.homeTeamLossSixth).text = l6.toString()
                    // Thresholds come from the home_conceded_* values. Six equal values give two
                    // equal thresholds, which paints all six cells with the third loss colour.
                    val lossList = parseList(listOf(l1, l2, l3, l4, l5, l6))
                    findViewById<TextView>(SkR.id.homeTeamLossFirst).setBackgroundColor(
                        parseLossColor(
                            l1,
                            lossList
                        )
                    )
                    findViewById<TextView>(SkR.id.homeTeamLossSecond).setBackgroundColor(
                        parseLossColor(
                            l2,
                            lossList
                        )
                    )
                    findViewById<TextView>(SkR.id.homeTeamLossThird).setBackgroundColor(
                        parseLossColor(
                            l3,
                            lossList
                        )
                    )
                    findViewById<TextView>(SkR.id.homeTeamLossFourth).setBackgroundColor(
                        parseLossColor(
                            l4,
                            lossList
                        )
                    )
                    findViewById<TextView>(SkR.id.homeTeamLossFifth).setBackgroundColor(
                        parseLossColor(
                            l5,
                            lossList
                        )
                    )
                    findViewById<TextView>(SkR.id.homeTeamLossSixth).setBackgroundColor(
                        parseLossColor(
                            l6,
                            lossList
                        )
                    )
                }
            }
            // Away block for any minute other than 0. It reads away_* fields from the away entry
            // and writes to the same away views the minute-0 branch uses.
            data?.itemData?.away?.let { away ->
                val g1 = away.away_scored_first_quarter ?: 0
                val g2 = away.away_scored_second_quarter ?: 0
                val g3 = away.away_scored_third_quarter ?: 0
                val g4 = away.away_scored_fourth_quarter ?: 0
                val g5 = away.away_scored_fifth_quarter ?: 0
                val g6 = away.away_scored_sixth_quarter ?: 0
                // The away total is summed from the six away_scored_* counts after the 0 fallback.
                val goal = "进" + (g1 + g2 + g3 + g4 + g5 + g6).toString()
                val spannableHomeTeamGold = SpannableString(goal)
                spannableHomeTeamGold.setSpan(
                    ForegroundColorSpan(
                        ColorUtils.getColorInt(
                            R.color.match_c_goal_gold
                        )
                    ),
                    1,
                    goal.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                containerView.findViewById<TextView>(SkR.id.awayTeamGold).text = spannableHomeTeamGold

                with(containerView) {
                    findViewById<TextView>(SkR.id.awayTeamGoalFirst).text = g1.toString()
                    findViewById<TextView>(SkR.id.awayTeamGoalSecond).text = g2.toString()
                    findViewById<TextView>(SkR.id.awayTeamGoalThird).text = g3.toString()
                    findViewById<TextView>(SkR.id.awayTeamGoalFourth).text = g4.toString()
                    findViewById<TextView>(SkR.id.awayTeamGoalFifth).text = g5.toString()
                    findViewById<TextView>(SkR.id.awayTeamGoalSixth).text = g6.toString()
                    // With away counts 0, 7, 2, 4, 1, 3 the spread is 7, the step is 7 / 3 = 2 by
                    // integer division, and the thresholds are 2 and 4. So 0 and 1 take the first
                    // colour, 2 and 3 the second, and 4 and 7 the third.
                    val goalList = parseList(listOf(g1, g2, g3, g4, g5, g6))
                    findViewById<TextView>(SkR.id.awayTeamGoalFirst).setBackgroundColor(
                        parseGoalColor(
                            g1,
                            goalList
                        )
                    )
                    findViewById<TextView>(SkR.id.awayTeamGoalSecond).setBackgroundColor(
                        parseGoalColor(
                            g2,
                            goalList
                        )
                    )
                    findViewById<TextView>(SkR.id.awayTeamGoalThird).setBackgroundColor(
                        parseGoalColor(
                            g3,
                            goalList
                        )
                    )
                    findViewById<TextView>(SkR.id.awayTeamGoalFourth).setBackgroundColor(
                        parseGoalColor(
                            g4,
                            goalList
                        )
                    )
                    findViewById<TextView>(SkR.id.awayTeamGoalFifth).setBackgroundColor(
                        parseGoalColor(
                            g5,
                            goalList
                        )
                    )
                    findViewById<TextView>(SkR.id.awayTeamGoalSixth).setBackgroundColor(
                        parseGoalColor(
                            g6,
                            goalList
                        )
                    )
                }
                // Away conceded counts come from away_conceded_* fields and default to 0 when
                // null.
                val l1 = away.away_conceded_first_quarter ?: 0
                val l2 = away.away_conceded_second_quarter ?: 0
                val l3 = away.away_conceded_third_quarter ?: 0
                val l4 = away.away_conceded_fourth_quarter ?: 0
                val l5 = away.away_conceded_fifth_quarter ?: 0
                val l6 = away.away_conceded_sixth_quarter ?: 0
                val loss = "失" + (l1 + l2 + l3 + l4 + l5 + l6)
                val spannableHomeTeamLoss = SpannableString(loss)
                spannableHomeTeamLoss.setSpan(
                    ForegroundColorSpan(ColorUtils.getColorInt(R.color.c_548FEB)),
                    1,
                    loss.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // Away conceded total for the branch where minute is not 0.
                containerView.findViewById<TextView>(SkR.id.awayTeamLoss).text = spannableHomeTeamLoss

                with(containerView) {
                    findViewById<TextView>(SkR.id.awayTeamLossFirst).text = l1.toString()
                    findViewById<TextView>(SkR.id.awayTeamLossSecond).text = l2.toString()
                    findViewById<TextView>(SkR.id.awayTeamLossThird).text = l3.toString()
                    findViewById<TextView>(SkR.id.awayTeamLossFourth).text = l4.toString()
                    findViewById<TextView>(SkR.id.awayTeamLossFifth).text = l5.toString()
                    findViewById<TextView>(SkR.id.awayTeamLossSixth).text = l6.toString()
                    // These are the last thresholds in the bind, again local to this row of six
                    // conceded values.
                    val lossList = parseList(listOf(l1, l2, l3, l4, l5, l6))
                    findViewById<TextView>(SkR.id.awayTeamLossFirst).setBackgroundColor(
                        parseLossColor(
                            l1,
                            lossList
                        )
                    )
                    findViewById<TextView>(SkR.id.awayTeamLossSecond).setBackgroundColor(
                        parseLossColor(
                            l2,
                            lossList
                        )
                    )
                    findViewById<TextView>(SkR.id.awayTeamLossThird).setBackgroundColor(
                        parseLossColor(
                            l3,
                            lossList
                        )
                    )
                    findViewById<TextView>(SkR.id.awayTeamLossFourth).setBackgroundColor(
                        parseLossColor(
                            l4,
                            lossList
                        )
                    )
                    findViewById<TextView>(SkR.id.awayTeamLossFifth).setBackgroundColor(
                        parseLossColor(
                            l5,
                            lossList
                        )
                    )
                    findViewById<TextView>(SkR.id.awayTeamLossSixth).setBackgroundColor(
                        parseLossColor(
                            l6,
                            lossList
                        )
                    )
                }
            }
        }
    }

    /**
     * Maps one count to one of three background colours using the two thresholds from parseList:
     * below the first threshold, from the first up to but not including the last, and everything
     * else. The list must not be empty, because first and last throw on an empty list. Every
     * caller here passes the two-element result of parseList.
     */
    private fun parseGoalColor(count: Int, list: List<Int>): Int {
        return when {
            // Branches are tested in order, so reaching the middle branch already implies its
            // lower-bound check.
            count < list.first() -> Color.parseColor("#F3A8AB")
            // When the two thresholds are equal this range is empty, so a count can only take the
            // first or the third colour.
            count >= list.first() && count < list.last() -> Color.parseColor("#EE7E82")
            else -> Color.parseColor("#EF5555")
        }
    }

    /**
     * Applies the same three-way banding as parseGoalColor with its own three colours. It is used
     * only for the conceded cells.
     */
    private fun parseLossColor(count: Int, list: List<Int>): Int {
        return when {
            count < list.first() -> Color.parseColor("#ADC9EE")
            // As with goals, equal thresholds leave this middle band empty.
            count >= list.first() && count < list.last() -> Color.parseColor("#85B3E4")
            else -> Color.parseColor("#548FEB")
        }
    }

    // Splits the range of the values into up to three bands and returns the two band thresholds.
    private fun parseList(data: List<Int>): List<Int> {
        // Sorting puts the smallest count first and the largest last, so the spread can be read
        // from the two ends. The caller's list is not reordered, and every caller passes exactly
        // six values.
        val newData = data.sorted()
        // The spread between the largest and smallest count is never negative after sorting.
        val diff = newData.last() - newData.first()
        // Equal values give two thresholds equal to that value. Every count then fails both lower
        // tests in the colour functions and takes the third colour.
        return if (diff == 0) {
            listOf(newData.last(), newData.last())
        } else {
            // For a spread of 1 or 2 the divisor is the spread itself, which makes the step
            // exactly 1.
            val parse = if (diff < 3) {
                diff
            } else {
                // A spread of 3 or more is cut into three steps. Everything at least two steps
                // above the minimum shares the top band.
                3
            }
            // The first threshold is the minimum plus one step, where the step is diff / parse
            // using integer division. With a minimum of 1 and a spread of 5, the step is 1 and
            // this gives 2.
            val firstGoalSecond = newData[0] + diff / parse
            // Two steps are computed from the already truncated step. For a spread of 5 this gives
            // 2, not the 3 that 5 * 2 / 3 would give.
            val goalFirstSecond = diff / parse * 2
            // Returns min + step and min + 2 * step. With a minimum of 1 and a spread of 5 that is
            // 2 and 3, so the top band holds every count from 3 up to the maximum of 6.
            listOf(firstGoalSecond, newData[0] + goalFirstSecond)
        }
    }
}
