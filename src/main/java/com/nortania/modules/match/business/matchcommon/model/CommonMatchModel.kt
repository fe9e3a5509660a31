/*
 * Gson-mapped match record: JSON keys fill nullable fields directly, and computed properties turn
 * the raw strings and codes into what callers read. Flag properties compare a raw string to
 * exactly "1" or "0", status helpers compare the integer status to 1, 2 or 3, and two getters
 * rewrite stored values on read. Odds fields stay raw strings with no parsing. Being Serializable,
 * it can be passed whole between components as long as its nested models serialize too.
 */
package com.nortania.modules.match.business.matchcommon.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
open class CommonMatchModel : Serializable {

    @SerializedName("match_id")
    var matchId: String? = null

    //运动Id
    @SerializedName("sport_id")
    var sportId: String? = null

    //赛制
    @SerializedName("tournament_id")
    var tournamentId: String? = null

    /**
     * Raw status code; null makes isPlaying, mayHasScore and notStart all return false.
     */
    @SerializedName("status")
    var status: Int? = null

    @SerializedName("status_code")
    var statusCode: Int? = null

    @SerializedName("start_time")
    var startTime: Long? = null
        get() {
            // Scales the stored value by 1000 on every read, so 1600000000 comes back as
            // 1600000000000; Gson writes the field directly, so the stored number stays unscaled,
            // and null stays null.
            return field?.times(1000)
        }

    @SerializedName("home_info")
    var homeInfo: CommonMatchTeamModel? = null

    @SerializedName("away_info")
    var awayInfo: CommonMatchTeamModel? = null

    @SerializedName("information_count")
    var informationCount: String? = null
        get() {
            // Null, the literal text "null" and "0" all read back as an empty string, so "12"
            // shows as "12" but a zero count shows nothing.
            return if (field == null || field == "null" || field == "0") "" else field
        }

    @SerializedName("tournament")
    var tournament: MatchBaseTournamentModel? = null

    @SerializedName("article_num")
    var articleNum: String? = null

    @SerializedName("is_area_locked")
    var isAreaLocked: String? = null

    @SerializedName("is_OPEC_locked")
    var isOPECLocked: String? = null

    /**
     * True only when the raw value is exactly "0"; null, "1" or any other text gives false.
     */
    val areaLocked: Boolean
        get() = isAreaLocked == "0"

    val OPECLocked: Boolean
        get() = isOPECLocked == "0"

    @SerializedName("color_no")
    var color_no: String? = null

    @SerializedName("is_color_match")
    var is_color_match: String? = null

    @SerializedName("is_lottery_match")
    var is_lottery_match: String? = null

    /**
     * JvmName keeps the Java getter as getIsColorMatch(); true only for the exact string "1", so
     * null or "true" gives false.
     */
    @get:JvmName("getIsColorMatch")
    val isColorMatch: Boolean get() = is_color_match == "1"

    @SerializedName("is_north_match")
    var is_north_match: String? = null

    @get:JvmName("getIsLotteryMatch")
    val isLotteryMatch: Boolean
        get() {
            return is_lottery_match == "1"
        }

    @get:JvmName("getIsNorthMatch")
    val isNorthMatch: Boolean
        get() {
            return is_north_match == "1"
        }

    @SerializedName("is_big_small_locked")
    var is_big_small_locked: String? = null

    /**
     * Same rule as areaLocked: true only when the raw value is exactly "0".
     */
    val isBigAndSmallLocked: Boolean
        get() {
            return is_big_small_locked == "0"
        }

    //-----------------欧赔-----------------------
    @SerializedName("first_european_loss_win")
    var firstEuropeanLossWin: String? = null

    @SerializedName("first_european_loss_flat")
    var firstEuropeanLossFlat: String? = null

    @SerializedName("first_european_loss_negative")
    var firstEuropeanLossNegative: String? = null

    @SerializedName("immediate_european_loss_win")
    var immediateEuropeanLossWin: String? = null

    @SerializedName("immediate_european_loss_flat")
    var immediateEuropeanLossFlat: String? = null

    @SerializedName("immediate_european_loss_negative")
    var immediateEuropeanLossNegative: String? = null

    //-----------------亚赔-----------------
    @SerializedName("first_area_loss_win")
    var firstAreaLossWin: String? = null

    @SerializedName("first_area_loss_flat")
    var firstAreaLossFlat: String? = null

    @SerializedName("first_area_loss_negative")
    var firstAreaLossNegative: String? = null

    @SerializedName("immediate_area_loss_win")
    var immediateAreaLossWin: String? = null

    @SerializedName("immediate_area_loss_flat")
    var immediateAreaLossFlat: String? = null

    @SerializedName("immediate_area_loss_negative")
    var immediateAreaLossNegative: String? = null

    //---大小球
    @SerializedName("first_ball_big")
    var first_ball_big: String? = null

    @SerializedName("first_ball_flat")
    var first_ball_flat: String? = null

    @SerializedName("first_ball_small")
    var first_ball_small: String? = null

    @SerializedName("immediate_ball_big")
    var immediateBallBig: String? = null

    @SerializedName("immediate_ball_flat")
    var immediateBallFlat: String? = null

    @SerializedName("immediate_ball_small")
    var immediateBallSmall: String? = null

    @SerializedName("cn_area_pan")
    var cnAreaPan: String? = null

    //---------------------方法-----------------------------
    /**
     * 判断是否在比赛中
     */
    val isPlaying: Boolean
        get() {
            return status == 2
        }

    /**
     * 可能有比分
     */
    fun mayHasScore(): Boolean {
        // Covers status 2 and 3, so a match at status 3 may have a score even though isPlaying is
        // false.
        return status == 2 || status == 3
    }

    /**
     * 比赛未开始状态
     */
    fun notStart(): Boolean {
        return status == 1
    }

    override fun toString(): String {
        // Team names go through the "暂无" fallback getter; a missing homeInfo, awayInfo or
        // tournament prints as null instead.
        return "CommonMatchModel: " + "homeTeam:" + homeInfo?.cnAlias + " " + "awayTeam:" + awayInfo?.cnAlias + " " + "tournament:" + tournament?.tournamentId
    }

}
