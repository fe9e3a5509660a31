/*
 * Extends the shared base info with football fields read from the server keys and derives the
 * match state from them. checkState passes status and statusCode to SoccerStateMapper, using -1
 * for a null value. isPlaying and genSubstateStr both build on that result.
 */
package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.match.business.matchcommon.detail.model.MatchBaseInfo
import com.nortania.modules.match.business.matchcommon.model.MatchBaseScoreModel
import com.nortania.modules.match.business.soccer.model.SoccerShowState
import com.nortania.modules.match.business.soccer.model.SoccerStateMapper

/** The match of the football detail header (teams, tournament, round, ranks, scores, state). */
@Keep
class MatchSoccerBaseInfo : MatchBaseInfo() {

    @SerializedName("match_id")
    var matchId: String? = null

    @SerializedName("status")
    var status: Int? = null

    @SerializedName("status_code")
    var statusCode: Int? = null

    @SerializedName("normal_score")
    var normalScore: MatchBaseScoreModel? = null

    @SerializedName("half_score")
    var halfScore: MatchBaseScoreModel? = null

    @SerializedName("round_info")
    var roundInfo: String? = null

    @SerializedName("home_rank")
    var homeRank: String? = null

    @SerializedName("away_rank")
    var awayRank: String? = null

    /** Seconds since the epoch, as the server sends it. */
    @SerializedName("start_time")
    var startTime: Long? = null

    @SerializedName("time_played")
    var timePlayed: String? = null

    @SerializedName("is_collect")
    var isCollect: Int? = null

    /**
     * Only the value 1 counts as collected; null or any other number reads false.
     */
    val isCollected: Boolean
        get() = isCollect == 1

    fun isPlaying() = checkState() == SoccerShowState.SHOW_STATE_PLAYING

    fun checkState(): SoccerShowState =
        SoccerStateMapper.resolveShowState(status ?: -1, statusCode ?: -1)

    /** Start time in milliseconds. */
    fun genStartTime(): Long? = startTime?.times(1000)

    /** 比赛子状态（中场、已取消、已延期） */
    fun genSubstateStr(): String? = when (checkState()) {
        // In the playing state, status code 31 gives the half-time label; any other playing code
        // gives null.
        SoccerShowState.SHOW_STATE_PLAYING -> if (statusCode == 31) "中场" else null
        // In the exception state, code 40 maps to cancelled and 41 or 42 to postponed. Other codes
        // give null, and so does every state other than these two.
        SoccerShowState.SHOW_STATE_EXCEPTION -> when (statusCode) {
            40 -> "已取消"
            41, 42 -> "已延期"
            else -> null
        }
        else -> null
    }
}
