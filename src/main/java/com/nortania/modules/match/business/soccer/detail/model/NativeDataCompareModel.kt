/*
 * Holds one AvgData per side plus four whole-match strings; every value is a nullable string.
 */
package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep

/** Team comparison of the data tab: per-match averages of both teams and the whole-match summaries. */
@Keep
class NativeDataCompareModel {
    /**
     * Home and away are read separately, so either may be null while the other is present.
     */
    var home_avg_data: AvgData? = null
    var away_avg_data: AvgData? = null
    var whole_score: String? = null
    var whole_half_score: String? = null
    var whole_corner: String? = null
    var whole_yellow: String? = null

    @Keep
    class AvgData {
        /**
         * Values stay as text, so any numeric use needs parsing plus a fallback for null or
         * non-numeric strings.
         */
        var avg_score: String? = null
        var avg_lose_score: String? = null
        var avg_corner: String? = null
        var avg_half_corner: String? = null
        var avg_ball_possession: String? = null
        var avg_goal_kick: String? = null
        var avg_oppo_goal_kick: String? = null
        var avg_attack: String? = null
        var avg_danger_attack: String? = null
        var avg_red: String? = null
        var avg_yellow: String? = null
    }
}
