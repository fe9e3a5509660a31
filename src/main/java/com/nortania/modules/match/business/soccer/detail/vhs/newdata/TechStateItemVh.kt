/*
 * Binds one row of a table that compares each team's normal average with its recent average. The
 * presenter's position picks the metric: 1, 2 or 3. For each team the row shows both raw values
 * and passes them to parseStatue, which writes a signed, coloured percentage change into the state
 * view. The concede row passes its values in reverse order and sets isConcede, so a rise in goals
 * conceded shows as "-".
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_soccer_tech_state_layout.*
import java.util.Locale
import kotlin.math.abs

class TechStateItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<TechStateItemPresenter>(context, parent, R.layout.item_soccer_tech_state_layout) {

    /**
     * Writes the relative change between two numeric strings into itemData. Null or unparseable
     * input shows "-", and text-identical strings show "0%". Otherwise the sign is "-" when value1
     * is greater and "+" when it is not, each with its own colour. The base of the percentage is
     * always the normal average, given the argument order onBind uses.
     */
    @SuppressLint("SetTextI18n")
    private fun parseStatue(
        value1: String?,
        value2: String?,
        itemData: TextView,
        isConcede: Boolean
    ) {
        if (value1?.toFloatOrNull() == null || value2?.toFloatOrNull() == null) {
            itemData.text = "-"
            itemData.setTextColor(ColorUtils.getColorInt(com.nortania.core.R.color.c_4E5162))
            return
        }
        // Compares the strings, not the numbers: "1.0" and "1" pass this check, take the else
        // branch below and print "+0%".
        if (value1 == value2) {
            itemData.text = "0%"
            itemData.setTextColor(ColorUtils.getColorInt(com.nortania.core.R.color.c_4E5162))
            return
        }
        val dValue1 = value1.toFloat()
        val dValue2 = value2.toFloat()
        val state: String
        if (dValue1 > dValue2) {
            itemData.setTextColor(ColorUtils.getColorInt(com.nortania.core.R.color.c_07B588))
            state = "-"
        } else {
            itemData.setTextColor(ColorUtils.getColorInt(com.nortania.core.R.color.c_EF5555))
            state = "+"
        }

        // Normal-row example: value1 2.0 and value2 2.5 give "+" and 0.5 * 100 / 2.0 = 25, shown
        // as "+25%". Concede-row example: recent 1.5 as value1 and normal 1.0 as value2 give "-"
        // and 0.5 * 100 / 1.0 = 50, shown as "-50%".
        val percent = if (isConcede) {
            val diff = dValue1 - dValue2
            abs(diff) * 100 / dValue2
        } else {
            val diff = dValue2 - dValue1
            abs(diff) * 100 / dValue1
        }
        // %.0f rounds to a whole percent, and %% prints a literal percent sign after it.
        itemData.text = String.format(Locale.CHINA, "$state%.0f%%", percent)

    }

    override fun onBind(mData: TechStateItemPresenter?, position: Int) {
        mData?.itemData?.let { data ->
            when (mData.position) {
                1 -> {
                    techStateTitle.text = "场均积分"
                    // A null field shows "-" here and, through parseStatue, in the change column
                    // as well.
                    techStateTotal.text = data.home?.total_normal_score_avg ?: "-"
                    techStateRecent.text = data.home?.total_recent_score_avg ?: "-"
                    parseStatue(
                        data.home?.total_normal_score_avg,
                        data.home?.total_recent_score_avg,
                        techState,
                        false
                    )

                    awayTechStateTotal.text = data.away?.total_normal_score_avg ?: "-"
                    awayTechStateRecent.text = data.away?.total_recent_score_avg ?: "-"
                    parseStatue(
                        data.away?.total_normal_score_avg,
                        data.away?.total_recent_score_avg,
                        awayTechState,
                        false
                    )

                }
                2 -> {
                    techStateTitle.text = "场均进球"
                    techStateTotal.text = data.home?.total_normal_goal_avg ?: "-"
                    techStateRecent.text = data.home?.total_recent_goal_avg ?: "-"
                    parseStatue(
                        data.home?.total_normal_goal_avg,
                        data.home?.total_recent_goal_avg,
                        techState,
                        false
                    )

                    awayTechStateTotal.text = data.away?.total_normal_goal_avg ?: "-"
                    awayTechStateRecent.text = data.away?.total_recent_goal_avg ?: "-"
                    parseStatue(
                        data.away?.total_normal_goal_avg,
                        data.away?.total_recent_goal_avg,
                        awayTechState,
                        false
                    )
                }
                3 -> {
                    techStateTitle.text = "场均丢球"
                    techStateTotal.text = data.home?.total_normal_concede_avg ?: "-"
                    techStateRecent.text = data.home?.total_recent_concede_avg ?: "-"
                    parseStatue(
                        data.home?.total_recent_concede_avg,
                        data.home?.total_normal_concede_avg,
                        techState,
                        true
                    )

                    awayTechStateTotal.text = data.away?.total_normal_concede_avg ?: "-"
                    awayTechStateRecent.text = data.away?.total_recent_concede_avg ?: "-"
                    parseStatue(
                        data.away?.total_recent_concede_avg,
                        data.away?.total_normal_concede_avg,
                        awayTechState,
                        true
                    )
                }
            }
        }
    }

}
