/*
 * Holds one soccer match as Gson reads it from JSON, adding scores, cards, team ranks, media flags
 * and timing fields to the shared match model. Identity rests on matchId alone: equals and
 * hashCode use it, and compareTo orders matches by matchId text. Display helpers work from the
 * parsed state: checkState hands off to SoccerStateMapper, genSubstateStr reads statusCode within
 * that state, and genTimeTickValue turns the time fields into a running minute that genTimeTickStr
 * formats. Most raw values stay strings and are parsed on read, so bad input yields false, null or
 * a default rather than an exception.
 */
package com.nortania.modules.match.business.soccer.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.nortania.common.time.DateUtil
import com.nortania.common.time.IntParser
import com.nortania.core.global.BuildInfoState
import com.nortania.modules.match.business.matchcommon.model.CommonMatchModel

import java.io.Serializable

import kotlin.math.ceil

@Keep
class MatchSoccerModel : CommonMatchModel(), Comparable<MatchSoccerModel>,
    Serializable {
    /**
     * 动画
     */
    @SerializedName("lmt_mode")
    var isAnim: String? = null

    /**
     * 是否有视频
     */
    @SerializedName("video_mode")
    var isVideo: String? = null

    @SerializedName("north_no")
    var northNo: String? = null

    @SerializedName("soccer_color_no")
    var soccerColorNo: String? = null

    /**
     * 赛果
     */
    @SerializedName("normal_score")
    var normalScore: SoccerScoreModel? = null

    /**
     * 上半场比分
     */
    @SerializedName("half_score")
    var halfScore: SoccerScoreModel? = null

    /**
     * 角球比分
     */
    @SerializedName("corner_score")
    var cornerScore: SoccerScoreModel? = null

    /**
     * 红卡
     */
    @SerializedName("red_card")
    var redCard: SoccerCardModel? = null

    /**
     * 黄卡
     */
    @SerializedName("yellow_card")
    var yellowCard: SoccerCardModel? = null

    @SerializedName("yx_lt")
    var lotteryInfos: List<MatchLotteryModel>? = null

    @SerializedName("extra")
    var extra: String? = null

    @SerializedName("all_score")
    var allScore: SoccerScoreModel? = null

    /**
     * The getter reports null, empty or "0" as an empty string, so a missing rank shows nothing;
     * the backing field still holds the raw value.
     */
    @SerializedName("home_team_rank")
    var homeTeamRank: String? = null
        get() {
            return if (field.isNullOrEmpty() || field == "0")
                ""
            else
                field
        }

    /**
     * Same rule as homeTeamRank: null, empty or "0" reads back as "".
     */
    @SerializedName("away_team_rank")
    var awayTeamRank: String? = null
        get() {
            return if (field.isNullOrEmpty() || field == "0")
                ""
            else
                field
        }

    /**
     * isHomeEasy compares this against exactly "1", so null or any other text reads as false.
     */
    @SerializedName("home_easy_goal")
    var homeEasyGoal: String? = null

    @SerializedName("away_easy_goal")
    var awayEasyGoal: String? = null

    /**
     * genTimeTickValue parses this as a Long; if this, timeRunning or timePlayed is missing or not
     * numeric, no minute is produced.
     */
    @SerializedName("time_update")
    var timeUpdate: String? = null

    /**
     * A value of 1 makes genTimeTickValue add the seconds since timeUpdate to timePlayed.
     */
    @SerializedName("time_running")
    var timeRunning: String? = null

    @SerializedName("time_played")
    var timePlayed: String? = null

    @SerializedName("is_single_match")
    var isSingleMatch: String? = null

    private var soccerLottery: MatchLotteryModel? = null

    /**
     * 是否收藏 1 收藏
     */
    @SerializedName("is_collect")
    var isCollect: Int? = null

    /**
     * 主队是否是容易进球
     */
    val isHomeEasy: Boolean
        get() = "1" == homeEasyGoal
    /**
     * 客队是否是容易进球
     */
    val isGuestEasy: Boolean
        get() = "1" == awayEasyGoal

    /**
     * Walks both matchIds char by char, treating null as empty; resultCode 1 means this sorts
     * first, 2 means later, and -1 means undecided. Example: "123" vs "1245" differ at index 2,
     * and '3' < '4', so resultCode is 1 and the method returns -1.
     */
    override fun compareTo(other: MatchSoccerModel): Int {
        // Equal matchIds return 0 here through equals.
        if (this == other) {
            return 0
        }

        //先用matchId比较
        val thisString = matchId ?: ""
        val otherString = other.matchId ?: ""
        val thisLen = thisString.length
        val otherLen = otherString.length
        var resultCode = -1
        var i = 0
        while (resultCode == -1 && i < thisLen && i < otherLen) {
            val thisChar = thisString[i]
            val otherChar = otherString[i]
            if (thisChar < otherChar) {
                resultCode = 1
            } else if (thisChar > otherChar) {
                resultCode = 2
            }
            i++
        }

        // matchId比较不出来，再比较长度和联赛信息
        if (resultCode == -1) {
            // With a shared prefix the shorter id sorts first, so "12" comes before "123". Equal
            // lengths mean identical text, which after the equals check happens only when one
            // matchId is null and the other is empty; tournamentId hash codes then decide, and
            // equal hashes leave -1.
            resultCode = if (thisLen >= otherLen) {
                if (thisLen > otherLen) 2 else {
                    val selfTournament = tournamentId ?: ""
                    val otherTournament = other.tournamentId ?: ""
                    if (selfTournament.hashCode() >= otherTournament.hashCode()) {
                        if (selfTournament.hashCode() <= otherTournament.hashCode()) -1
                        else 2
                    } else {
                        1
                    }
                }
            } else {
                1
            }
        }
        // A pair that is still undecided throws in debug builds and compares as 0 in release
        // builds.
        if (resultCode == -1) {
            if (BuildInfoState.isDebug()) {
                throw IllegalStateException("$this $other 联赛信息有问题")
            } else return 0
        }
        // Maps resultCode 1 to -1 (this first) and 2 to 1.
        return if (resultCode == 1) -1 else 1
    }
    // equal depends on matchId
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is MatchSoccerModel) {
            return false
        }

        // Two models whose matchIds are both null count as equal.
        return matchId == other.matchId
    }

    //这里必须复写
    override fun hashCode(): Int {
        // A null matchId hashes to 0, which keeps hashCode in line with equals.
        return matchId?.hashCode() ?: 0
    }
    /**
     * 比赛展示状态
     */
    fun checkState(): SoccerShowState {
        return SoccerStateMapper.getShowState(this)
    }
    /**
     * 比赛子状态（中场、已取消、已延期）
     */
    fun genSubstateStr(): String? {
        // Only the playing and exception states carry a substate. statusCode 31 while playing
        // gives "中场", 40 in the exception state gives "已取消", and 41 or 42 gives "已延期"; every other
        // pair returns null.
        val state = checkState()
        var resultStr: String? = null
        if (state == SoccerShowState.SHOW_STATE_PLAYING) {
            resultStr = if (statusCode == 31) {
                "中场"
            } else {
                null
            }
        }
        if (state == SoccerShowState.SHOW_STATE_EXCEPTION) {
            resultStr = if (statusCode == 40) {
                "已取消"
            } else {
                if (statusCode == 41 || statusCode == 42) {
                    "已延期"
                } else {
                    null
                }
            }
        }
        return resultStr
    }
    /**
     * 是否有赛事动画
     */
    fun hasAnim(): Boolean {
        // A null or non-numeric isAnim parses to null, so only an integer value of 1 returns true.
        return IntParser.toIntOrNull(isAnim) == 1
    }

    fun hasVideo(): Boolean {
        // Same rule as hasAnim, applied to isVideo.
        return IntParser.toIntOrNull(isVideo) == 1
    }

    /**
     * articleNum parsed to Int, falling back to 0 when it cannot be parsed.
     */
    val articleNum2: Int
        get() = IntParser.parseIntOrDefault(articleNum, 0)

    /**
     * 是否收藏
     */
    fun collectState(): Boolean {
        return isCollect == 1
    }

    /**
     * 比赛时间
     */
    fun genTimeTickValue(): Int? {
        // status must be non-null and all three time fields must parse, even when the startTime
        // fallback is used; otherwise the result is null.
        val status = status ?: return null
        val statusCode = statusCode
        val timeUpdate = IntParser.toLongOrNull(this.timeUpdate) ?: return null
        val timeRunning = IntParser.toLongOrNull(this.timeRunning) ?: return null
        val timePlayed = IntParser.toLongOrNull(this.timePlayed) ?: return null
        // Only status 2 with a statusCode other than 31 yields a minute.
        if (status == 2 && statusCode != 31) {
            // Running clock: seconds since timeUpdate plus timePlayed, rounded up to minutes.
            // Example: now 1000, timeUpdate 880 and timePlayed 1530 give (120 + 1530) / 60 = 27.5,
            // which rounds up to 28.
            if (1L == timeRunning) {
                val now: Long = DateUtil.currentSeconds()
                val ss = ceil((now - timeUpdate + timePlayed) / 60.toDouble()).toInt()
                return ss
            } else if (timePlayed > 0) {
                // Stopped clock: timePlayed alone, rounded up, so 61 seconds shows as 2.
                val ss = ceil(timePlayed / 60.toDouble()).toInt()
                return ss
            } else {
                return if (startTime != null) {
                    // Treats startTime as milliseconds and truncates to whole minutes; a future
                    // startTime gives a negative value, which genTimeTickStr turns into null.
                    val m: Int = ((DateUtil.currentMillis() - startTime!!) / 1000 / 60).toInt()
                    m
                } else {
                    null
                }
            }
        } else {
            return null
        }
    }
    fun genTimeTickStr(): String? {
        val playTime = genTimeTickValue()
        return if (playTime != null) {
            // Minutes above 90 collapse to "90+'", negative minutes give null, and anything else,
            // 0 included, prints like "45'".
            if (playTime > 90) {
                "90+'"
            } else {
                if (playTime < 0) {
                    null
                } else {
                    "$playTime" + "'"
                }
            }
        } else {
            null
        }
    }

}
