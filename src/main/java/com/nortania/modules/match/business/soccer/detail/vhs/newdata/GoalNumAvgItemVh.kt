/*
 * Binds a goal-average row that compares home and away sides: two text pairs per side plus a chart
 * view per side built from the same numbers. The goalNum flag on the presenter chooses the data
 * set. Any value other than 1 uses each side's home-only or away-only averages. 1 uses each side's
 * all-match averages. Both branches turn the strings into floats and split each side's total into
 * a scored share and a conceded share for the chart.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.view.ViewGroup
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_goal_num_avg.view.*
import java.util.Locale

/**
 * Item view holder for the goal-average row; each bind overwrites every text view and both charts.
 */
class GoalNumAvgItemVh(val context: Context,parent: ViewGroup) : BaseVh<GoalNumAvgItemPresenter>(context,parent,R.layout.item_goal_num_avg) {
    override fun onBind(data: GoalNumAvgItemPresenter?, position: Int) {
        // If the presenter or its itemData is null, nothing is set and the recycled views keep
        // their previous content.
        data?.itemData?.apply {
            val goalNum = data.goalNum
            // Any goalNum other than 1, including 0 or negative values, selects the home-only and
            // away-only figures.
            if (goalNum !=1){
                // The raw strings are shown unchanged, so a missing side shows empty text here
                // while the chart below treats it as 0.
                containerView.homeAvgGoalView.text = home?.home_normal_in_goal_avg
                containerView.homeAvgGoalTitleView.text = "主场进球"
                containerView.homeAvgGoalLossView.text = home?.home_normal_loss_goal_avg
                containerView.homeAvgGoalLossTitleView.text="主场丢球"


                containerView.awayGoalView.text=away?.away_normal_in_goal_avg
                containerView.awayGoldTitleView.text="客场进球"
                containerView.awayGoldLossView.text=away?.away_normal_loss_goal_avg
                containerView.awayGoldLossTitleView.text="客场丢球"


                /**
                 * 进球占比
                 */
                val  homeGoal= home?.home_normal_in_goal_avg?.toFloatOrNull() ?: 0f
                // A null or non-numeric string falls back to 0f, so "abc" and null count the same
                // as "0".
                val  homeLoss =home?.home_normal_loss_goal_avg?.toFloatOrNull() ?: 0f
                val homeTotalGoal = homeGoal +homeLoss
                // For example, 1.5 scored and 0.5 conceded gives a total of 2.0 and shares of 0.75
                // and 0.25. The two shares add up to 1 unless the total is 0, which gives two 0 shares.
                val homeGoalAvgValue= if (homeTotalGoal != 0f) homeGoal /homeTotalGoal else 0f
                // Taking 1 minus the first share keeps the pair summing to 1 and avoids a second
                // division.
                val homeGoalLossAvgValue= if (homeTotalGoal != 0f) 1-homeGoalAvgValue else 0f
                // Locale.CHINA fixes '.' as the decimal separator; with two zero inputs the chart
                // shows "0.00" with shares 0 and 0. The third list entry is always 0F.
                containerView.homeAvgGoal.setViewData(String.format(Locale.CHINA, "%.2f", homeTotalGoal),
                    "总进球", listOf(homeGoalAvgValue, homeGoalLossAvgValue, 0F))

                /**
                 * 进球占比
                 */
                val  awayGoal= away?.away_normal_in_goal_avg?.toFloatOrNull() ?: 0f
                // The away side uses the same parsing and zero-total rule as the home side.
                val  awayLoss =away?.away_normal_loss_goal_avg?.toFloatOrNull() ?: 0f
                val awayTotalGoal = awayGoal +awayLoss
                val awayGoalAvgValue= if (awayTotalGoal != 0f) awayGoal /awayTotalGoal else 0f
                val awayGoalLossAvgValue= if (awayTotalGoal != 0f) 1-awayGoalAvgValue else 0f
                // Same chart call as the home side; for example, 1.0 scored and 3.0 conceded gives
                // "4.00" with shares 0.25 and 0.75.
                containerView.AwayAvgGoal.setViewData(String.format(Locale.CHINA, "%.2f", awayTotalGoal),
                    "总进球", listOf(awayGoalAvgValue, awayGoalLossAvgValue, 0F))


            }else{
                // Only goalNum == 1 reaches here; it shows each side's all-match averages with the
                // generic labels.
                containerView.homeAvgGoalView.text = home?.total_normal_in_goal_avg
                containerView.homeAvgGoalTitleView.text = "进球"
                containerView.homeAvgGoalLossView.text = home?.total_normal_loss_goal_avg
                containerView.homeAvgGoalLossTitleView.text="丢球"


                containerView.awayGoalView.text=away?.total_normal_in_goal_avg
                containerView.awayGoldTitleView.text="进球"
                containerView.awayGoldLossView.text=away?.total_normal_loss_goal_avg
                containerView.awayGoldLossTitleView.text="丢球"

                /**
                 * 进球占比
                 */
                val  homeGoal= home?.total_normal_in_goal_avg?.toFloatOrNull() ?: 0f
                val  homeLoss =home?.total_normal_loss_goal_avg?.toFloatOrNull() ?: 0f
                val homeTotalGoal = homeGoal +homeLoss
                val homeGoalAvgValue= if (homeTotalGoal != 0f) homeGoal /homeTotalGoal else 0f
                val homeGoalLossAvgValue= if (homeTotalGoal != 0f) 1-homeGoalAvgValue else 0f
                containerView.homeAvgGoal.setViewData(String.format(Locale.CHINA, "%.2f", homeTotalGoal),
                    "总进球", listOf(homeGoalAvgValue, homeGoalLossAvgValue, 0F))

                /**
                 * 进球占比
                 */
                val  awayGoal= away?.total_normal_in_goal_avg?.toFloatOrNull() ?: 0f
                val  awayLoss =away?.total_normal_loss_goal_avg?.toFloatOrNull() ?: 0f
                val awayTotalGoal = awayGoal +awayLoss
                val awayGoalAvgValue= if (awayTotalGoal != 0f) awayGoal /awayTotalGoal else 0f
                val awayGoalLossAvgValue= if (awayTotalGoal != 0f) 1-awayGoalAvgValue else 0f
                containerView.AwayAvgGoal.setViewData(String.format(Locale.CHINA, "%.2f", awayTotalGoal),
                    "总进球", listOf(awayGoalAvgValue, awayGoalLossAvgValue, 0F))
            }


        }
    }

}
