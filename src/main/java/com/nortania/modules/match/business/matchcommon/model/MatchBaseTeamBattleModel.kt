/*
 * Holds one fixture parsed by Gson and turns it into a line "left score right" with one team name
 * optionally tinted. obtainTeamBattleString builds that line once and caches it. Assigning
 * lightReferName clears the cache and rebuilds at once, so teams, score and tournament should be
 * set before it.
 */
package com.nortania.modules.match.business.matchcommon.model

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import androidx.annotation.Keep
import androidx.core.content.ContextCompat

import com.google.gson.annotations.SerializedName
import com.jeremyliao.liveeventbus.utils.AppUtils
import com.nortania.core.R

@Keep
abstract class MatchBaseTeamBattleModel {
    @SerializedName("start_time")
    private var startTime: Long? = null

    @SerializedName("tournament")
    var tournament: MatchBaseTournamentModel? = null

    @SerializedName("ovalue0")
    var ovalue: String? = null

    @SerializedName("normal_score")
    var normalScore: MatchBaseScoreModel? = null

    @SerializedName("home_info")
    var homeInfo: CommonMatchTeamModel? = null

    @SerializedName("away_info")
    var awayInfo: CommonMatchTeamModel? = null
    var showSpecialStr: CharSequence? = null
    //需要高亮显示的队伍名称
    var lightReferName: String? = null
        set(lightReferName) {
            field = lightReferName
            // Clearing first makes the rebuild take effect; otherwise the cached text would come
            // back unchanged.
            showBattleTeamInfo = null
            obtainTeamBattleString()
        }

    private var showBattleTeamInfo: CharSequence? = null


    open fun needReverse(): Boolean {
        return tournament?.needReverse() ?: false
    }

    /**
     * Multiplies startTime by 1000, e.g. 1500 gives 1500000; null stays null.
     */
    fun genStartTime(): Long? {
        return startTime?.let {
            it * 1000
        }
    }


    open fun obtainTournamentName(): String? {
        return tournament?.cnAlias
    }

    open fun obtainMatchTime(): Long? {
        return genStartTime()
    }

    open fun obtainSpecialStr(): CharSequence? {
        return showSpecialStr
    }

    open fun obtainTeamBattleString(): CharSequence? {

        // The result is cached: once built, later calls return the same text, even if
        // the teams change afterwards. Setting lightReferName rebuilds it.
        showBattleTeamInfo?.apply {
            return this
        }
        // Without an application context nothing is cached, so a later call tries again.
        val context = AppUtils.getApp() ?: return null
        // Reads the tournament's flag directly, so overriding needReverse() does not change this
        // order; when the flag is set, the away team goes on the left.
        val reverse = tournament?.needReverse() ?: false

        val leftTeam = (if (reverse) awayInfo?.cnAlias else homeInfo?.cnAlias) ?: ""
        val rTeam = (if (reverse) homeInfo?.cnAlias else awayInfo?.cnAlias) ?: ""
        // Scores swap with the teams: team1=2 and team2=1 under reverse give "1:2"; a null on
        // either side shows "VS" instead.
        val leftScore = if (reverse) normalScore?.team2 else normalScore?.team1
        val rightScore = if (reverse) normalScore?.team1 else normalScore?.team2
        val middleStr = if (leftScore != null && rightScore != null)
            "$leftScore:$rightScore"
        else
            "VS"

        // Compared with the untruncated names: true tints the left name, false the right one and
        // null neither. An empty name matches nothing, and when both team names are equal the left
        // one wins.
        val simpleRefer = lightReferName?.run {
            if (length > 0) {
                when (this) {
                    leftTeam -> true
                    rTeam -> false
                    else -> null
                }
            } else {
                null
            }
        }
        // Only the left name is shortened: "ABCDEFG" becomes "ABCD...", and the tint then covers
        // the dots too.
        val fixLeftTeam = if (leftTeam.length > 4) {
            leftTeam.substring(0, 4) + "..."
        } else {
            leftTeam
        }
        val spanStr = SpannableStringBuilder("$fixLeftTeam $middleStr $rTeam")

        var spanIndexStart: Int? = null
        var spanIndexEnd: Int? = null

        when (simpleRefer) {
            true -> {
                spanIndexStart = 0
                spanIndexEnd = fixLeftTeam.length
            }
            false -> {
                // Counted from the end because the right name comes last: in "ABCD... 2:1 XY"
                // (length 14) the span runs from 12 to 14.
                spanIndexStart = spanStr.length - rTeam.length
                spanIndexEnd = spanStr.length
            }
            null -> {

            }
        }

        if (spanIndexStart != null && spanIndexEnd != null) {
            spanStr.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.c_5878B4)),
                spanIndexStart,
                spanIndexEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        showBattleTeamInfo = spanStr
        return showBattleTeamInfo
    }
}
