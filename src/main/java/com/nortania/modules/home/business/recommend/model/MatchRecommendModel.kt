/*
 * Gson-mapped recommended match that holds ids, a start time, raw status fields, the tournament,
 * half-time and full-time scores, and the home and away teams. checkState turns the status pair
 * into a display state. @Keep stops code shrinking from removing or renaming the class and its
 * members.
 */
package com.nortania.modules.home.business.recommend.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.match.business.matchcommon.MatchCommonShowState
import com.nortania.modules.match.business.matchcommon.model.MatchBaseTournamentModel

@Keep
class MatchRecommendModel {

    @SerializedName("match_id")
    var matchId: String? = null

    @SerializedName("sport_id")
    var sportId: String? = null

    /**
     * The stored value is in seconds and the getter returns milliseconds, so 1700000000 reads back
     * as 1700000000000. The setter stores whatever it is given, so a value that was read should
     * not be assigned back.
     */
    @SerializedName("start_time")
    var startTime: Long? = null
        get() = field?.let { it * 1000 }//读取时秒转毫秒

    @SerializedName("status")
    var status: Int? = null


    @SerializedName("status_code")
    var statusCode: Int? = null

    @SerializedName("tournament")
    var tournament: MatchBaseTournamentModel? = null

    @SerializedName("half_score")
    var halfScore: MatchRecommendScoreModel? = null

    @SerializedName("normal_score")
    var normalScore: MatchRecommendScoreModel? = null


    @SerializedName("home_info")
    var homeInfo: MatchRecommendTeamModel? = null


    @SerializedName("away_info")
    var awayInfo: MatchRecommendTeamModel? = null

    /**
     * status 1 means not started only when statusCode is 0; any other code, or null, gives
     * exception. Status 2 is playing and 3 is over. Null or any other status gives exception.
     */
    fun checkState(): MatchCommonShowState {
        return when (status) {
            1 -> {
                when (statusCode) {
                    0 -> MatchCommonShowState.SHOW_STATE_NO_START
                    else -> MatchCommonShowState.SHOW_STATE_EXCEPTION
                }
            }
            2 -> {
                MatchCommonShowState.SHOW_STATE_PLAYING
            }
            3 -> {
                MatchCommonShowState.SHOW_STATE_OVER
            }
            else -> {
                MatchCommonShowState.SHOW_STATE_EXCEPTION
            }
        }
    }

}
