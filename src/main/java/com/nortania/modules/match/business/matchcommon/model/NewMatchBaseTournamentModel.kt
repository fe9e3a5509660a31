/*
 * Lighter tournament model with no rank, level or match list, whose identity is tournamentId alone
 * for equals and hashCode. compareTo orders by abbr characters, then abbr length, then the id's
 * hash code, with the same result mapping and tie handling as MatchBaseTournamentModel.
 */
package com.nortania.modules.match.business.matchcommon.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.nortania.core.global.BuildInfoState

/**
 * 联赛model基类
 */
@Keep
open class NewMatchBaseTournamentModel : NewCommonMatchTournamentModel(),
    Comparable<NewMatchBaseTournamentModel> {


    //联赛id
    @SerializedName("tournament_id")
    var tournamentId: String? = null
    //是否热门联赛
    @SerializedName("is_hot")
    var isHot: String? = null
    //级别
    @SerializedName("level")
    var level: String? = null
    //简称
    @SerializedName("abbr")
    var abbr: String? = null
    //logo url
    @SerializedName("logo")
    var logo: String? = null
    //联赛颜色
    @SerializedName("tournament_color")
    var tournament_color: String? = null



    val isHotTournament: Boolean
        get() = "1" == isHot

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is NewMatchBaseTournamentModel) {
            return false
        }
        return this.tournamentId == other.tournamentId
    }

    override fun hashCode(): Int {
        return this.tournamentId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "MatchBaseTournamentModel(tournamentId=$tournamentId,name:$cnAlias, abbr=$abbr)"
    }

    /**
     * matchState -1 means undecided; 1 sorts this first (returns -1), and 2 sorts it later
     * (returns 1).
     */
    override fun compareTo(other: NewMatchBaseTournamentModel): Int {
        var matchState = -1
        if (this == other) {
            return 0
        }

        /**
         * 条件1: abbr 按照ascii码比较， 大的排在前面
         */
        val localAbbr = abbr ?: ""
        val extremeAbbr = other.abbr ?: ""
        val length0 = localAbbr.length
        val length1 = extremeAbbr.length
        var begin = 0
        // The smaller character at the first differing position sorts first, so "CBA" comes before
        // "NBA".
        while (matchState == -1 && begin < length0 && begin < length1) {
            val c0 = localAbbr[begin]
            val c1 = extremeAbbr[begin]
            if (c0 < c1) {
                matchState = 1
            } else if (c0 > c1) {
                matchState = 2
            }
            begin++
        }

        /**
         * 条件2: 前面的都相同时  ， 字符串长的 放到前面
         */
        if (matchState == -1) {
            // Prefix case: "NB" sorts before "NBA", since the shorter abbr wins.
            if (length0 < length1) {
                matchState = 1
            } else if (length0 > length1) {
                matchState = 2
            } else {
                val localId = this.tournamentId ?: ""
                val thatId = other.tournamentId ?: ""
                // Equal abbrs fall back to the id's String hashCode, smaller first; a null id
                // hashes like an empty one.
                matchState = if (localId.hashCode() < thatId.hashCode()) {
                    1
                } else if (localId.hashCode() > thatId.hashCode()) {
                    2
                } else {
                    -1
                }
            }
        }

        // Only distinct ids with equal hashes get here, e.g. a null id against an empty one. Debug
        // builds throw, and release builds treat them as equal.
        if (matchState == -1) {
            if (BuildInfoState.isDebug()) {
                throw IllegalStateException("$this $other 联赛信息有问题")
            }
            return 0
        }
        return if (matchState == 1) -1 else if (matchState == 2) 1 else 0
    }

}
