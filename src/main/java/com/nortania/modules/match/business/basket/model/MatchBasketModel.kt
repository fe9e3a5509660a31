/*
 * Holds one basketball match as Gson parses it from JSON, builds display text from it and sets the
 * sort order for match lists. The display state comes from BasketShowStateHelper.resolveShowState
 * through checkState, and genSubstateStr, genTimeTickStr and compareTo all build on it.
 * getPartScoreStr, soccerLottery and genTimeTickStr keep values in instance fields (partScoresStr,
 * the soccerLottery backing field and tempTimeTickValue). Later changes to the source fields are
 * not picked up while those values are set.
 */
package com.nortania.modules.match.business.basket.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.nortania.common.time.DateUtil
import com.nortania.common.time.IntParser
import com.nortania.core.global.BuildInfoState
import com.nortania.modules.match.business.matchcommon.model.CommonMatchModel
import com.nortania.modules.match.business.matchcommon.model.MatchLotteryModel

import java.io.Serializable

@Keep
class MatchBasketModel : CommonMatchModel(), Comparable<MatchBasketModel>,
    Serializable {
    /**
     * 视频直播标识
     */
    @SerializedName("video_mode")
    var isVideo: String? = null

    /**
     * 动画标识
     */
    @SerializedName("lmt_mode")
    var hasAnim: String? = null

    /**
     * 客队排名
     */
    @SerializedName("away_team_rank")
    var awayTeamRank: String? = null
        get() {
            // Null, empty and "0" all read back as an empty string, so a rank of 0 shows as no
            // rank; homeTeamRank below follows the same rule.
            return if (field.isNullOrEmpty() || field == "0") {
                ""
            } else {
                field
            }
        }

    /**
     * 主队排名
     */
    @SerializedName("home_team_rank")
    var homeTeamRank: String? = null
        get() {
            return if (field.isNullOrEmpty() || field == "0") {
                ""
            } else {
                field
            }
        }

    /**
     * 是否收藏
     */
    @SerializedName("is_collect")
    var isCollect: Int? = null

    /**
     * 计时是否在走，1 为是
     */
    @SerializedName("time_running")
    var timeRunning: String? = null

    /**
     * 当前赛局倒计时
     */
    @SerializedName("time_remaining")
    var timeRemaining: String? = null

    /**
     * 数据最后更新时间，用于计算现在的当前局时间
     */
    @SerializedName("time_update")
    var timeUpdate: String? = null

    /**
     * 彩票信息
     */
    @SerializedName("yx_lt")
    var lotteryInfos: List<MatchLotteryModel>? = null

    /**
     * 缓存使用的临时时间，用于计算时间的秒差
     */
    var tempTimeTickValue: Long? = null

    @SerializedName("extra")
    var extra: String? = null

    /**
     * 分数
     */
    @SerializedName("all_score")
    var allScore: BasketScoreModel? = null

    @SerializedName("half_score")
    var halfScore: BasketScoreModel? = null

    @SerializedName("normal_score")
    var normalScore: BasketScoreModel? = null

    @SerializedName("scores")
    var partScores: List<BasketPartScoreModel>? = null

    /**
     * Cache for getPartScoreStr. Once it is set, it is returned as it is, even if partScores or
     * the tournament change afterwards.
     */
    private var partScoresStr: String? = null
    fun getPartScoreStr(): String {
        if (partScoresStr != null) {
            return partScoresStr!!
        }
        // When the tournament asks for reversal, team2 is treated as home, so each period shows
        // the swapped order.
        val needReverse = tournament?.needReverse() ?: false
        var p1: String? = null
        var p2: String? = null
        var p3: String? = null
        var p4: String? = null
        var pOt: String? = null

        partScores?.forEach {
            val home: String?
            val guest: String?
            if (needReverse) {
                home = it.team2
                guest = it.team1
            } else {
                home = it.team1
                guest = it.team2
            }
            // Entries with a null or unknown type are skipped, and a repeated type keeps only its
            // last entry.
            it.type?.run {
                when (this) {
                    "Period1" -> {
                        p1 = "一：${home ?: ""}-${guest ?: ""}"
                    }
                    "Period2" -> {
                        p2 = "二：${home ?: ""}-${guest ?: ""}"
                    }
                    "Period3" -> {
                        p3 = "三：${home ?: ""}-${guest ?: ""}"
                    }
                    "Period4" -> {
                        p4 = "四：${home ?: ""}-${guest ?: ""}"
                    }
                    "ot" -> {
                        pOt = "OT：${home ?: ""}-${guest ?: ""}"
                    }
                    else -> {
                    }
                }
            }
        }
        // The output order is fixed as periods one to four and then OT, whatever the list order.
        // Each period piece is followed by two spaces; for example, Period1 with team1 "20" and
        // team2 "18" gives "一：20-18  ". The result is empty only when no known period was found.
        val stringBuilder = StringBuilder()
        p1?.apply {
            stringBuilder.append(this).append("  ")
        }
        p2?.apply {
            stringBuilder.append(this).append("  ")
        }
        p3?.apply {
            stringBuilder.append(this).append("  ")
        }
        p4?.apply {
            stringBuilder.append(this).append("  ")
        }
        pOt?.apply {
            stringBuilder.append(this)
        }
        partScoresStr = if (stringBuilder.isNotBlank()) stringBuilder.toString() else ""
        return partScoresStr!!
    }

    var soccerLottery: MatchLotteryModel? = null
        get() {
            // Scans lotteryInfos for entries whose typeId is "9" and keeps the last match. A found
            // entry is cached, but while none is found, each read scans the list again.
            if (field == null) {
                lotteryInfos?.forEach {
                    if ("9" == it.typeId) {
                        field = it
                    }
                }
            }
            return field
        }
        private set

    /**
     * 文章数，无法解析时为 0
     */
    val articleNum_2: Int
        get() = IntParser.parseIntOrDefault(articleNum, 0)


    fun collectState(): Boolean {
        return isCollect?.run {
            this == 1
        } ?: false
    }

    /**
     * 根据比赛状态及状态码得出展示状态
     */
    fun checkState(): BasketShowState {
        return BasketShowStateHelper.resolveShowState(this@MatchBasketModel)
    }

    /**
     * 尝试生成二级状态文本信息，可以为空
     */
    fun genSubstateStr(): String? {
        // EXCEPTION covers any status other than 1, 2 or 3, and also status 1 with a non-zero
        // code, so the cancelled and postponed codes show only under that state.
        val state = checkState()
        val status = statusCode
        return when (state) {
            BasketShowState.SHOW_STATE_PLAYING -> {
                when (status) {
                    31 -> "中场"
                    else -> null
                }
            }
            BasketShowState.SHOW_STATE_EXCEPTION -> {
                when (status) {
                    40 -> "已取消"
                    41, 42 -> "已延期"
                    else -> null
                }
            }
            else -> null
        }
    }

    /**
     * 生成当前的计时文本信息，可以为空
     */
    fun genTimeTickStr(): String? {
        return status?.let { status: Int ->
            val statusCode = this.statusCode
            // A missing or non-numeric timeUpdate or timeRemaining ends the call with null before
            // tempTimeTickValue is touched.
            val currLong: Long =
                IntParser.toLongOrNull(timeUpdate) ?: return@let null
            val remLong: Long =
                IntParser.toLongOrNull(timeRemaining) ?: return@let null

            // Only status 2 gets a period label. getPeriodText returns null for codes outside its
            // table, and then the whole result is null.
            val periodTxt = when (status) {
                2 -> BasketShowStateHelper.getPeriodText(statusCode)
                else -> null
            }

            // A cached tempTimeTickValue is used instead of recomputing, so the elapsed-time
            // correction is applied once and stays frozen until tempTimeTickValue is set back to
            // null. Otherwise, for a running clock, the seconds since timeUpdate are subtracted:
            // remaining 300, update 1000 and now 1040 give 260, shown as "04:20" after the period
            // label.
            val secondsValue = tempTimeTickValue ?: when {
                status == 2 && statusCode != 31 -> {
                    if (isTimeRunning()) {
                        val diffTime = DateUtil.currentSeconds() - currLong
                        remLong - diffTime
                    } else {
                        remLong
                    }
                }
                else -> null
            }

            // Stored even when null. A negative result from a long-stale update makes
            // formatTimePair return null.
            tempTimeTickValue = secondsValue
            BasketShowStateHelper.formatTimePair(secondsValue)?.run {
                periodTxt?.let { "$it ${first}:${second}" }
            }
        }
    }

    fun hasAnim(): Boolean {
        // hasAnim, hasVideo and isTimeRunning each treat only a numeric 1 as true; null or
        // unparsable text gives false.
        return IntParser.toIntOrNull(hasAnim).run {
            if (this != null) {
                this == 1
            } else {
                false
            }
        }
    }

    fun hasVideo(): Boolean {
        return IntParser.toIntOrNull(isVideo).run {
            if (this != null) {
                this == 1
            } else {
                false
            }
        }
    }

    fun isTimeRunning(): Boolean {
        return IntParser.toLongOrNull(timeRunning).run {
            if (this != null) {
                this == 1L
            } else {
                false
            }
        }
    }

    /**
     * Sorts PLAYING first, then NO_START, then OVER, then every other state. Matches in the same
     * state fall through to the identifier comparison.
     */
    override fun compareTo(other: MatchBasketModel): Int {
        if (this == other) {
            return 0
        }
        val state = checkState()
        val otherState = other.checkState()
        if (state != otherState) {
            return when (state) {
                BasketShowState.SHOW_STATE_PLAYING -> -1
                BasketShowState.SHOW_STATE_NO_START -> {
                    if (otherState == BasketShowState.SHOW_STATE_PLAYING) 1 else -1
                }
                BasketShowState.SHOW_STATE_OVER -> {
                    if (otherState != BasketShowState.SHOW_STATE_PLAYING
                        && otherState != BasketShowState.SHOW_STATE_NO_START
                    ) -1 else 1
                }
                else -> 1
            }
        }
        val selfMatchId = this.matchId ?: ""
        val otherMatchId = other.matchId ?: ""
        // 1 表示排在前面，2 表示排在后面，-1 表示无法区分
        var order = -1
        var index = 0
        // Compares matchId character by character, not numerically, so "10" sorts before "9". When
        // one id is a prefix of the other, the shorter one sorts first.
        while (order == -1 && index < selfMatchId.length && index < otherMatchId.length) {
            val selfChar = selfMatchId[index]
            val otherChar = otherMatchId[index]
            if (selfChar < otherChar) {
                order = 1
            } else if (selfChar > otherChar) {
                order = 2
            }
            index++
        }
        if (order == -1) {
            order = when {
                selfMatchId.length < otherMatchId.length -> 1
                selfMatchId.length > otherMatchId.length -> 2
                else -> {
                    // When the matchId values are identical, the hash codes of tournamentId
                    // decide, lower hash first.
                    val selfTournamentHash = (this.tournamentId ?: "").hashCode()
                    val otherTournamentHash = (other.tournamentId ?: "").hashCode()
                    when {
                        selfTournamentHash < otherTournamentHash -> 1
                        selfTournamentHash > otherTournamentHash -> 2
                        else -> -1
                    }
                }
            }
        }
        if (order == -1) {
            // A full tie is treated as bad data: debug builds throw, and release builds report the
            // two matches as equal.
            if (BuildInfoState.isDebug()) {
                throw IllegalStateException("$this $other 联赛信息有问题")
            }
            return 0
        }
        // Order 1 means this match goes first, so it maps to -1.
        return if (order == 1) -1 else 1
    }
}
