/*
 * Fills a recycled home-versus-away comparison row. It clears the row container, then adds one
 * NewDataTeamCompareView for each statistic whose flag in compareData is true. After that it
 * writes four whole-match summary texts and wires the edit label to the presenter's onClick. The
 * rows appear in the fixed order of the checks below, not in any order taken from the data.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.match.business.soccer.detail.view.NewDataTeamCompareView
import com.nortania.sk.R

/**
 * 主客队对比信息VH
 */
class NewDataCompareVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<NewDataComparePresenter>(context, parent, R.layout.item_new_data_common_compare) {
    override fun onBind(data: NewDataComparePresenter?, position: Int) {
        // Recycled holders keep their earlier children, so without this the rows of the previously
        // bound item would pile up with the new ones.
        containerView.findViewById<LinearLayout>(R.id.newDataCompareItemContainer).removeAllViews()
        // With no data the summary texts and the edit click are cleared and the method stops here.
        val d = data?.itemData ?: run {
            containerView.findViewById<TextView>(R.id.nativeDataCompareWholeScore).text = ""
            containerView.findViewById<TextView>(R.id.nativeDataCompareWholeHalfScore).text = ""
            containerView.findViewById<TextView>(R.id.nativeDataCompareWholeCorner).text = ""
            containerView.findViewById<TextView>(R.id.nativeDataCompareWholeYellow).text = ""
            // Clearing the listener stops a reused holder from still firing the edit action of the
            // item it showed before.
            containerView.findViewById<TextView>(R.id.nativeDataCompareEdit).setOnClickListener(null)
            return
        }
        // Either side's average block may be null; its values are then passed to setViewData as
        // null rather than skipping the row, so a flagged statistic always gets a row.
        val homeData = d.home_avg_data
        val awayData = d.away_avg_data

        //场均进球
        if (data.compareData?.isAvgScore == true){
            val view = NewDataTeamCompareView(context)
            // The first argument is the key string handed to the view; each block pairs that key
            // with the matching home and away fields.
            view.setViewData("avg_score", homeData?.avg_score, awayData?.avg_score)
            containerView.findViewById<LinearLayout>(R.id.newDataCompareItemContainer).addView(view)
        }
        //场均失球
        if (data.compareData?.isAvgLoseScore == true){
            val view = NewDataTeamCompareView(context)
            view.setViewData("avg_lose_score", homeData?.avg_lose_score, awayData?.avg_lose_score)
            containerView.findViewById<LinearLayout>(R.id.newDataCompareItemContainer).addView(view)
        }
        //场均角球
        if (data.compareData?.isAvgCorner == true){
            val view = NewDataTeamCompareView(context)
            view.setViewData("avg_corner", homeData?.avg_corner, awayData?.avg_corner)
            containerView.findViewById<LinearLayout>(R.id.newDataCompareItemContainer).addView(view)
        }
        //场均半场角球
        if (data.compareData?.isAvgHalfCorner == true){
            val view = NewDataTeamCompareView(context)
            view.setViewData("avg_half_corner", homeData?.avg_half_corner, awayData?.avg_half_corner)
            containerView.findViewById<LinearLayout>(R.id.newDataCompareItemContainer).addView(view)
        }
        //场均控球率
        if (data.compareData?.isAvgBallPossession == true){
            // Possession goes through the same two-value view as the counts, so any formatting of
            // the values is left to NewDataTeamCompareView.
            val view = NewDataTeamCompareView(context)
            view.setViewData("avg_ball_possession", homeData?.avg_ball_possession, awayData?.avg_ball_possession)
            containerView.findViewById<LinearLayout>(R.id.newDataCompareItemContainer).addView(view)
        }
        //场均球门球
        if (data.compareData?.isAvgGoalKick == true){
            val view = NewDataTeamCompareView(context)
            view.setViewData("avg_goal_kick", homeData?.avg_goal_kick, awayData?.avg_goal_kick)
            containerView.findViewById<LinearLayout>(R.id.newDataCompareItemContainer).addView(view)
        }
        //场均对手球门球
        if (data.compareData?.isAvgOppoGoalKick == true){
            val view = NewDataTeamCompareView(context)
            view.setViewData("avg_oppo_goal_kick", homeData?.avg_oppo_goal_kick, awayData?.avg_oppo_goal_kick)
            containerView.findViewById<LinearLayout>(R.id.newDataCompareItemContainer).addView(view)
        }
        //场均进攻
        if (data.compareData?.isAvgAttack == true){
            val view = NewDataTeamCompareView(context)
            view.setViewData("avg_attack", homeData?.avg_attack, awayData?.avg_attack)
            containerView.findViewById<LinearLayout>(R.id.newDataCompareItemContainer).addView(view)
        }
        //场均危险进攻
        if (data.compareData?.isAvgDangerAttack == true){
            val view = NewDataTeamCompareView(context)
            view.setViewData("avg_danger_attack", homeData?.avg_danger_attack, awayData?.avg_danger_attack)
            containerView.findViewById<LinearLayout>(R.id.newDataCompareItemContainer).addView(view)
        }
        //场均红牌
        if (data.compareData?.isAvgRed == true){
            val view = NewDataTeamCompareView(context)
            view.setViewData("avg_red", homeData?.avg_red, awayData?.avg_red)
            containerView.findViewById<LinearLayout>(R.id.newDataCompareItemContainer).addView(view)
        }
        //场均黄牌
        if (data.compareData?.isAvgYellow == true){
            val view = NewDataTeamCompareView(context)
            view.setViewData("avg_yellow", homeData?.avg_yellow, awayData?.avg_yellow)
            containerView.findViewById<LinearLayout>(R.id.newDataCompareItemContainer).addView(view)
        }

        // These texts are set only on the non-null path, after the rows, and they replace whatever
        // a previous binding left in these views.
        containerView.findViewById<TextView>(R.id.nativeDataCompareWholeScore).text = d.whole_score
        containerView.findViewById<TextView>(R.id.nativeDataCompareWholeHalfScore).text = d.whole_half_score
        containerView.findViewById<TextView>(R.id.nativeDataCompareWholeCorner).text = d.whole_corner
        containerView.findViewById<TextView>(R.id.nativeDataCompareWholeYellow).text = d.whole_yellow
        // The click reads the presenter captured in this bind, so a reused holder calls the
        // onClick of the item it now shows.
        containerView.findViewById<TextView>(R.id.nativeDataCompareEdit).setIntervalClickListener(1000) {
            data.onClick.invoke()
        }
    }
}
