/*
 * Gson model of history statistics in three tiers: same league, first-level tournaments and all
 * matches. Each tier has left/middle/right counts, a match total, a MatchRateData share and a jump
 * URL. All fields are nullable vals that stay null when a key is missing.
 */
package com.nortania.modules.match.business.matchcommon.detail.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class HistorySamePayResponse {
    //同赛事榜主场赢
    @SerializedName("same_league_left_num")
    val sameLeagueLeftNum: Int? = null

    //同赛事榜主场平
    @SerializedName("same_league_middle_num")
    val sameLeagueMiddleNum: Int? = null

    //同赛事榜主场负
    @SerializedName("same_league_right_num")
    val sameLeagueRightNum: Int? = null

    //一级赛事榜主场赢
    @SerializedName("one_level_left_num")
    val oneLevelLeftNum: Int? = null

    //一级赛事榜主场平
    @SerializedName("one_level_middle_num")
    val oneLevelMiddleNum: Int? = null

    //一级赛事榜主场负
    @SerializedName("one_level_right_num")
    val oneLevelRightNum: Int? = null

    //全部赛事榜赢
    @SerializedName("left_num")
    val leftNum: Int? = null

    //全部赛事榜平
    @SerializedName("middle_num")
    val middleNum: Int? = null

    //全部赛事榜负
    @SerializedName("right_num")
    val rightNum: Int? = null

    //同赛事榜场数
    @SerializedName("same_league_matches")
    val sameLeagueMatches: Int? = null

    //一级赛事榜场数
    @SerializedName("one_level_matches")
    val oneLevelMatches: Int? = null

    //全部赛事榜场数
    @SerializedName("matches")
    val matches: Int? = null

    //同赛事榜占比
    @SerializedName("same_league")
    val same_league: MatchRateData? = null

    //一级赛事榜占比
    @SerializedName("one_level")
    val one_level: MatchRateData? = null

    //全部赛事榜占比
    @SerializedName("matches_rate")
    val matches_rate: MatchRateData? = null

    //同赛事榜跳转链接
    @SerializedName("same_league_jump_url")
    val sameLeagueJumpUrl: String? = null

    //一级赛事榜跳转链接
    @SerializedName("one_level_jump_url")
    val oneLevelJumpUrl: String? = null

    //全部赛事榜跳转链接
    @SerializedName("all_jump_url")
    val allJumpUrl: String? = null
}
