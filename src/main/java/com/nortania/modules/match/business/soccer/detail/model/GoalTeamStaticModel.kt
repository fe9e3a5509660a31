/*
 * Holds per-period goal counts for both sides: home and away each get a Team. Each Team splits its
 * counts into six groups of six, scored and conceded for the home, total and away figures. Every
 * count is a nullable Int, so a missing value stays null instead of reading as 0.
 */
package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep

/** Goals scored and conceded by 15-minute period (six periods), home/away and overall. */
@Keep
class GoalTeamStaticModel {
    var home: GoalTeamStaticModel.Team? = null
    var away: GoalTeamStaticModel.Team? = null

    @Keep
    class Team {
        /**
         * Each group of six runs in period order, first to sixth, and every other group follows
         * the same order.
         */
        var home_scored_first_quarter: Int? = null
        var home_scored_second_quarter: Int? = null
        var home_scored_third_quarter: Int? = null
        var home_scored_fourth_quarter: Int? = null
        var home_scored_fifth_quarter: Int? = null
        var home_scored_sixth_quarter: Int? = null
        var home_conceded_first_quarter: Int? = null
        var home_conceded_second_quarter: Int? = null
        var home_conceded_third_quarter: Int? = null
        var home_conceded_fourth_quarter: Int? = null
        var home_conceded_fifth_quarter: Int? = null
        var home_conceded_sixth_quarter: Int? = null
        /**
         * The total groups sit between the home and away groups; readers pick a group by its name
         * prefix, not by where it is declared.
         */
        var total_scored_first_quarter: Int? = null
        var total_scored_second_quarter: Int? = null
        var total_scored_third_quarter: Int? = null
        var total_scored_fourth_quarter: Int? = null
        var total_scored_fifth_quarter: Int? = null
        var total_scored_sixth_quarter: Int? = null
        var total_conceded_first_quarter: Int? = null
        var total_conceded_second_quarter: Int? = null
        var total_conceded_third_quarter: Int? = null
        var total_conceded_fourth_quarter: Int? = null
        var total_conceded_fifth_quarter: Int? = null
        var total_conceded_sixth_quarter: Int? = null
        /**
         * A null here means the count was absent, which is different from 0, so callers must
         * decide how to show a missing period.
         */
        var away_scored_first_quarter: Int? = null
        var away_scored_second_quarter: Int? = null
        var away_scored_third_quarter: Int? = null
        var away_scored_fourth_quarter: Int? = null
        var away_scored_fifth_quarter: Int? = null
        var away_scored_sixth_quarter: Int? = null
        var away_conceded_first_quarter: Int? = null
        var away_conceded_second_quarter: Int? = null
        var away_conceded_third_quarter: Int? = null
        var away_conceded_fourth_quarter: Int? = null
        var away_conceded_fifth_quarter: Int? = null
        var away_conceded_sixth_quarter: Int? = null
    }
}
