/*
 * Gson-mapped tournament record whose fields are nullable strings. It also carries a mutable
 * matches list. compareTo defines its sort order as a chain of tie-breakers. The chain is abbr
 * character by character, then abbr length, then rank, then level, then tournament_id. Each step
 * runs only while orderResult is still -1. At the end, 1 (this first) or 2 (this after) is turned
 * into Comparable's -1 or 1.
 */
package com.nortania.modules.match.business.soccer.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.core.global.BuildInfoState

@Keep
class MatchTournamentInfo : Comparable<MatchTournamentInfo> {

    @SerializedName("rank")
    val rank: String? = null

    //联赛
    @SerializedName("tournament_id")
    val tournament_id: String? = null

    @SerializedName("tournament_name")
    val tournament_name: String? = null

    //简称
    @SerializedName("abbr")
    val abbr: String? = null

    @SerializedName("level")
    val level: String? = null

    @SerializedName("reverse")
    val reverse: String? = null

    @SerializedName("color")
    val color: String? = null

    @SerializedName("logo_url")
    val logo_url: String? = null

    //是否热门
    @SerializedName("is_hot")
    val is_hot: String? = null

    /**
     * Mutable and not tagged with SerializedName, unlike every other field here.
     */
    var matches: ArrayList<MatchModel>? = null

    // 依次比较: 简称逐字符 -> 简称长度(短的在前) -> rank -> level -> tournament_id
    // orderResult: 1 排在前, 2 排在后, -1 尚未分出先后
    override fun compareTo(other: MatchTournamentInfo): Int {
        // equals isn't overridden, so this is an identity check; comparing an object with itself
        // returns 0 before the debug throw can be reached.
        if (this == other) {
            return 0
        }
        var orderResult: Int = -1
        val shortName: String = abbr ?: ""
        val otherShortName: String = other.abbr ?: ""
        val shortNameLen = shortName.length
        val otherShortNameLen = otherShortName.length

        var i = 0

        // Stops at the first differing character, and the smaller character sorts first; e.g. "AB"
        // vs "AC" gives 1 at i=1, so this goes first.
        while (orderResult == -1 && i < shortNameLen && i < otherShortNameLen) {
            val char1 = shortName[i]
            val char2 = otherShortName[i]
            orderResult = if (char1 < char2) {
                1
            } else if (char1 > char2) {
                2
            } else {
                -1
            }
            i++
        }

        // On a shared prefix the shorter abbr sorts first, e.g. "A" before "AB". A null abbr
        // counts as empty, so it precedes any non-empty one.
        if (orderResult == -1) {
            if (shortNameLen < otherShortNameLen) {
                orderResult = 1
            } else if (shortNameLen > otherShortNameLen) {
                orderResult = 2
            }
        }

        if (orderResult == -1) {
            // Both ranks must be non-null once abbr ties, or !! throws. Ranks are compared as
            // strings and the larger one sorts first: "5" before "3", but "9" before "10".
            orderResult = if (rank!! == other.rank!!) {
                -1
            } else if (rank.compareTo(other.rank!!) < 0) {
                2
            } else {
                1
            }
        }

        if (orderResult == -1) {
            val level = level
            val levelOther = other.level
            // A null level sorts first. Otherwise the smaller number sorts first, e.g. "1" before
            // "2". A non-numeric level makes toInt throw.
            orderResult = if (level == null && levelOther == null) {
                -1
            } else if (level == null) {
                1
            } else if (levelOther == null) {
                2
            } else if (level == levelOther) {
                -1
            } else if (level.toInt() >= levelOther.toInt()) {
                2
            } else {
                1
            }
        }

        if (orderResult == -1) {
            // A missing or non-numeric id counts as 0, so a null id sorts before "12", which sorts
            // before "15".
            val tournamentId = tournament_id?.toIntOrNull() ?: 0
            val tournamentIdOther = other.tournament_id?.toIntOrNull() ?: 0
            orderResult = if (tournamentId < tournamentIdOther) {
                1
            } else if (tournamentId > tournamentIdOther) {
                2
            } else {
                -1
            }
        }

        // On a full tie, debug builds throw and release builds return 0.
        if (orderResult == -1) {
            if (BuildInfoState.isDebug()) {
                throw IllegalStateException("$this $other 联赛信息有问题")
            }
            return 0
        }

        // Maps orderResult to Comparable's sign: 1 (this first) becomes -1 and 2 becomes 1.
        return if (orderResult == 1) {
            -1
        } else {
            1
        }
    }
}
