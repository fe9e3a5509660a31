/*
 * Gson model of history statistics in three sections (home, away and overall), each with
 * left/middle/right counts, a match total, a MatchRateData triple and a jump URL. Every field is a
 * nullable val that stays null when its key is absent, so readers must supply their own defaults.
 */
package com.nortania.modules.match.business.matchcommon.detail.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class HistorySamePanResponse {
    /**
     * Home-section counts go with homeMatches, home_rate and homeJumpUrl; the away fields follow
     * the same pattern.
     */
    @SerializedName("home_left_num")
    val homeLeftNum: Int? = null

    @SerializedName("home_middle_num")
    val homeMiddleNum: Int? = null

    @SerializedName("home_right_num")
    val homeRightNum: Int? = null

    @SerializedName("away_left_num")
    val awayLeftNum: Int? = null

    @SerializedName("away_middle_num")
    val awayMiddleNum: Int? = null

    @SerializedName("away_right_num")
    val awayRightNum: Int? = null

    /**
     * The overall section uses the unprefixed keys left_num, middle_num, right_num and matches.
     */
    @SerializedName("left_num")
    val leftNum: Int? = null

    @SerializedName("middle_num")
    val middleNum: Int? = null

    @SerializedName("right_num")
    val rightNum: Int? = null

    @SerializedName("away_matches")
    val awayMatches: Int? = null

    @SerializedName("home_matches")
    val homeMatches: Int? = null

    @SerializedName("matches")
    val matches: Int? = null

    /**
     * Rate properties keep snake_case Kotlin names, so code reads them as away_rate, home_rate and
     * matches_rate.
     */
    @SerializedName("away_rate")
    val away_rate: MatchRateData? = null

    @SerializedName("home_rate")
    val home_rate: MatchRateData? = null

    @SerializedName("matches_rate")
    val matches_rate: MatchRateData? = null

    @SerializedName("home_jump_url")
    val homeJumpUrl: String? = null

    @SerializedName("away_jump_url")
    val awayJumpUrl: String? = null

    @SerializedName("all_jump_url")
    val allJumpUrl: String? = null
}
