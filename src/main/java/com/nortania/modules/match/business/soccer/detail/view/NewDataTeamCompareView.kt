/*
 * Shows one row comparing a single average statistic between home and away sides. setViewData
 * writes the two raw values, picks a title and a shared unit text from the type key, then colours
 * the value and unit views by the result of FormatUtils.compare. The row keeps no state beyond its
 * child views. Each call resets the values and colours, but it resets the title and units only for
 * recognised keys.
 */
package com.nortania.modules.match.business.soccer.detail.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.nortania.core.R
import com.nortania.core.resources.ColorUtils
import com.nortania.modules.businessbase.utils.FormatUtils
import com.nortania.sk.R as SkR

/**
 * Built only from code with a Context. Each instance holds one inflated compare row and can be
 * refilled by calling setViewData again.
 */
class NewDataTeamCompareView(context: Context) : ConstraintLayout(context) {
    init {
        // Inflating with this as root attaches the layout's children directly to this
        // ConstraintLayout, so the findViewById lookups in setViewData search this row's own
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_match_soccer_new_data_team_compare, this)
    }

    /**
     * type selects the title and unit texts. homeValue and awayValue are shown exactly as given,
     * and a null leaves that value view empty.
     */
    fun setViewData(type: String, homeValue: String?, awayValue: String?) {
        findViewById<TextView>(SkR.id.newDataCompareHomeValue).text = homeValue
        findViewById<TextView>(SkR.id.newDataCompareAwayValue).text = awayValue
        
        // Every recognised key sets the same unit text on the home and away sides. An unrecognised
        // key matches no branch, so the title and unit views keep whatever text they had from the
        // layout or an earlier call.
        when (type) {
            "avg_red" -> {
                findViewById<TextView>(SkR.id.newDataCompareHomeUnit).text = "张"
                findViewById<TextView>(SkR.id.newDataCompareItemTitle).text = "场均红牌"
                findViewById<TextView>(SkR.id.newDataCompareAwayUnit).text = "张"
            }
            "avg_danger_attack" -> {
                findViewById<TextView>(SkR.id.newDataCompareHomeUnit).text = "次"
                findViewById<TextView>(SkR.id.newDataCompareItemTitle).text = "场均危险进攻"
                findViewById<TextView>(SkR.id.newDataCompareAwayUnit).text = "次"
            }
            "avg_goal_kick" -> {
                findViewById<TextView>(SkR.id.newDataCompareHomeUnit).text = "次"
                findViewById<TextView>(SkR.id.newDataCompareItemTitle).text = "场均射门"
                findViewById<TextView>(SkR.id.newDataCompareAwayUnit).text = "次"
            }
            "avg_attack" -> {
                findViewById<TextView>(SkR.id.newDataCompareHomeUnit).text = "次"
                findViewById<TextView>(SkR.id.newDataCompareItemTitle).text = "场均进攻"
                findViewById<TextView>(SkR.id.newDataCompareAwayUnit).text = "次"
            }
            "avg_score" -> {
                findViewById<TextView>(SkR.id.newDataCompareHomeUnit).text = "球"
                findViewById<TextView>(SkR.id.newDataCompareItemTitle).text = "场均进球"
                findViewById<TextView>(SkR.id.newDataCompareAwayUnit).text = "球"
            }
            "avg_corner" -> {
                findViewById<TextView>(SkR.id.newDataCompareHomeUnit).text = "个"
                findViewById<TextView>(SkR.id.newDataCompareItemTitle).text = "场均角球"
                findViewById<TextView>(SkR.id.newDataCompareAwayUnit).text = "个"
            }
            "avg_ball_possession" -> {
                findViewById<TextView>(SkR.id.newDataCompareHomeUnit).text = "%"
                findViewById<TextView>(SkR.id.newDataCompareItemTitle).text = "场均控球率"
                findViewById<TextView>(SkR.id.newDataCompareAwayUnit).text = "%"
            }
            "avg_oppo_goal_kick" -> {
                findViewById<TextView>(SkR.id.newDataCompareHomeUnit).text = "次"
                findViewById<TextView>(SkR.id.newDataCompareItemTitle).text = "场均对手射门"
                findViewById<TextView>(SkR.id.newDataCompareAwayUnit).text = "次"
            }
            "avg_yellow" -> {
                findViewById<TextView>(SkR.id.newDataCompareHomeUnit).text = "张"
                findViewById<TextView>(SkR.id.newDataCompareItemTitle).text = "场均黄牌"
                findViewById<TextView>(SkR.id.newDataCompareAwayUnit).text = "张"
            }
            "avg_half_corner" -> {
                findViewById<TextView>(SkR.id.newDataCompareHomeUnit).text = "个"
                findViewById<TextView>(SkR.id.newDataCompareItemTitle).text = "场均半场角球"
                findViewById<TextView>(SkR.id.newDataCompareAwayUnit).text = "个"
            }
            "avg_lose_score" -> {
                findViewById<TextView>(SkR.id.newDataCompareHomeUnit).text = "球"
                findViewById<TextView>(SkR.id.newDataCompareItemTitle).text = "场均失球"
                findViewById<TextView>(SkR.id.newDataCompareAwayUnit).text = "球"
            }
        }

        // Only the returned code matters here. 1 and 2 each highlight one side in its own colour
        // with the other side in c_4E5162, and any other result leaves both sides in c_4E5162.
        when (FormatUtils.compare(homeValue, awayValue)) {
            // Result 1: the away value and unit take c_1678FC while the home side stays in
            // c_4E5162. On each side, the value and its unit always share one colour.
            1 -> {
                findViewById<TextView>(SkR.id.newDataCompareHomeValue).setTextColor(
                    ColorUtils.getColorInt(R.color.c_4E5162)
                )
                findViewById<TextView>(SkR.id.newDataCompareHomeUnit).setTextColor(
                    ColorUtils.getColorInt(R.color.c_4E5162)
                )
                findViewById<TextView>(SkR.id.newDataCompareAwayValue).setTextColor(
                    ColorUtils.getColorInt(R.color.c_1678FC)
                )
                findViewById<TextView>(SkR.id.newDataCompareAwayUnit).setTextColor(
                    ColorUtils.getColorInt(R.color.c_1678FC)
                )
            }
            // Result 2 mirrors result 1: the home side takes c_EF5555 and the away side falls back
            // to c_4E5162.
            2 -> {
                findViewById<TextView>(SkR.id.newDataCompareHomeValue).setTextColor(
                    ColorUtils.getColorInt(R.color.c_EF5555)
                )
                findViewById<TextView>(SkR.id.newDataCompareHomeUnit).setTextColor(
                    ColorUtils.getColorInt(R.color.c_EF5555)
                )
                findViewById<TextView>(SkR.id.newDataCompareAwayValue).setTextColor(
                    ColorUtils.getColorInt(R.color.c_4E5162)
                )
                findViewById<TextView>(SkR.id.newDataCompareAwayUnit).setTextColor(
                    ColorUtils.getColorInt(R.color.c_4E5162)
                )
            }
            else -> {
                // The neutral branch still sets all four colours, because a reused row may carry
                // highlight colours from a previous call.
                findViewById<TextView>(SkR.id.newDataCompareHomeValue).setTextColor(
                    ColorUtils.getColorInt(R.color.c_4E5162)
                )
                findViewById<TextView>(SkR.id.newDataCompareHomeUnit).setTextColor(
                    ColorUtils.getColorInt(R.color.c_4E5162)
                )
                findViewById<TextView>(SkR.id.newDataCompareAwayValue).setTextColor(
                    ColorUtils.getColorInt(R.color.c_4E5162)
                )
                findViewById<TextView>(SkR.id.newDataCompareAwayUnit).setTextColor(
                    ColorUtils.getColorInt(R.color.c_4E5162)
                )
            }
        }
    }
}
