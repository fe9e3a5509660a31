/*
 * Shows the two team logos and names for the goal-average section, home on one side and away on
 * the other.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.view.ViewGroup
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_goal_team_name.view.*

class GoalNumAvgTitleVh(val context: Context,parent: ViewGroup) : BaseVh<GoalNumAvgTitlePresenter>(context,parent,R.layout.item_goal_team_name) {
    override fun onBind(data: GoalNumAvgTitlePresenter?, position: Int) {
        // Binding is skipped when either the presenter or its itemData is null.
        data?.itemData?.apply {
            containerView.homeGoalAvgIcon.setImageURI(homeTeam?.logoUrl)
            containerView.homeGoalAvgName.text= homeTeam?.teamName
            containerView.AwayGoalAvgName.text= awayTeam?.teamName
            containerView.AwayGoalAvgIcon.setImageURI(awayTeam?.logoUrl)



        }
    }

}
