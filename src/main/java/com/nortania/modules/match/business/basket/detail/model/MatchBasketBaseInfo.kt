/*
 * Gson model for a basketball match's base info, adding scores, status codes and timing fields to
 * MatchBaseInfo. checkState turns status and statusCode into a BasketShowState, and isPlaying and
 * genSubstateStr build on that result; genStartTime scales startTime by 1000.
 */
package com.nortania.modules.match.business.basket.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.match.business.basket.model.BasketShowState
import com.nortania.modules.match.business.matchcommon.detail.model.MatchBaseInfo
import com.nortania.modules.match.business.matchcommon.model.MatchBaseScoreModel

/**
 * 篮球基础信息
 */
@Keep
class MatchBasketBaseInfo : MatchBaseInfo() {

    @SerializedName("half_score")
    var halfScore: MatchBaseScoreModel? = null

    @SerializedName("normal_score")
    var normalScore: MatchBaseScoreModel? = null

    @SerializedName("corner_score")
    var cornerScore: MatchBaseScoreModel? = null

    @SerializedName("match_id")
    var matchId: String? = null

    @SerializedName("scores")
    var scores: List<MatchBaseScoreModel>? = null

    @SerializedName("status")
    var status: Int? = null

    var extra: String? = null

    @SerializedName("time_update")
    var timeUpdate: String? = null

    @SerializedName("time_played")
    var timePlayed: String? = null

    @SerializedName("time_running")
    var timeRunning: String? = null

    @SerializedName("time_remaining")
    var timeRemaining: String? = null

    /**
     * genStartTime multiplies this by 1000, so 1,500 becomes 1,500,000, and null stays null.
     */
    @SerializedName("start_time")
    var startTime: Long? = null

    @SerializedName("is_collect")
    var isCollect: Int? = null

    @SerializedName("status_code")
    var statusCode: Int? = null

    /**
     * Only 1 counts as collected; null or any other value gives false.
     */
    fun isCollected(): Boolean {
        return isCollect == 1
    }

    fun isPlaying() = checkState() == BasketShowState.SHOW_STATE_PLAYING

    /**
     * Status 1 is not started only with statusCode 0, otherwise exception; 2 is playing, 3 is
     * over, and null or anything else is exception.
     */
    fun checkState(): BasketShowState {
        return when (status) {
            1 -> {
                if (statusCode == 0) BasketShowState.SHOW_STATE_NO_START else BasketShowState.SHOW_STATE_EXCEPTION
            }

            2 -> BasketShowState.SHOW_STATE_PLAYING
            3 -> BasketShowState.SHOW_STATE_OVER
            else -> BasketShowState.SHOW_STATE_EXCEPTION
        }
    }

    fun genStartTime(): Long? {
        return startTime?.times(1000)
    }

    /**
     * Returns a sub state label in two cases only: playing with statusCode 31, or exception with
     * statusCode 40, 41 or 42, where 41 and 42 share one label. For example status 1 with
     * statusCode 41 is exception and returns the 41 label; every other case returns null.
     */
    fun genSubstateStr(): String? {
        val state = checkState()
        if (state == BasketShowState.SHOW_STATE_PLAYING) {
            if (statusCode == 31) {
                return "中场"
            }
        }

        if (state == BasketShowState.SHOW_STATE_EXCEPTION) {
            return when (statusCode) {
                40 -> {
                    "已取消"
                }

                41 -> {
                    "已延期"
                }

                42 -> {
                    "已延期"
                }

                else -> null
            }
        }

        return null
    }

}
