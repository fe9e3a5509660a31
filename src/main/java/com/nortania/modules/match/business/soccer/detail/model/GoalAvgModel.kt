/*
 * Holds one Team block for each side; every average is a nullable string, so readers must handle
 * missing values.
 */
package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep

/** Average goals scored and conceded per match, home/away and overall. */
@Keep
class GoalAvgModel {
    var home: GoalAvgModel.Team? = null
    var away: GoalAvgModel.Team? = null

    /**
     * Each block carries home, away and total figures for goals in and goals lost.
     */
    @Keep
    class Team {
        var home_normal_in_goal_avg: String? = null
        var home_normal_loss_goal_avg: String? = null
        var away_normal_in_goal_avg: String? = null
        var away_normal_loss_goal_avg: String? = null
        var total_normal_in_goal_avg: String? = null
        var total_normal_loss_goal_avg: String? = null
    }
}
