/*
 * Inflates a match row into itself and fills the round, tournament-with-deadline and team lines
 * from one `PlanMatchItem` each time `setViewData` is called.
 */
package com.nortania.modules.plan.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.nortania.common.time.DateUtil
import com.nortania.modules.plan.model.PlanMatchItem
import com.nortania.sk.R

class PlanMatchItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_plan_match_item, this)
    }

    fun setViewData(model: PlanMatchItem) {
        findViewById<TextView>(R.id.planMatchNumber).text = model.lotteryInfo?.round
        findViewById<TextView>(R.id.planMatchTournament).text =
            "${model.tournamentInfo?.tournamentName}  ${DateUtil.formatHourMinuteFromString(model.matchInfo?.matchEndTime)}截止"
        // Only the exact string "1" reverses the order. For example, with home A and away B this
        // shows "B   VS   A", while null or any other value shows "A   VS   B".
        val isReverse = if (model.tournamentInfo?.reverse == "1") true else false
        findViewById<TextView>(R.id.planMatchTeamInfo).text = if (isReverse)
            "${model.teamInfo?.awayTeamName}   VS   ${model.teamInfo?.homeTeamName}"
        else
            "${model.teamInfo?.homeTeamName}   VS   ${model.teamInfo?.awayTeamName}"
    }

}
