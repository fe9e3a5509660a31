/*
 * Describes one tournament from Gson data, together with its matches, and sets both its identity
 * and its sort order. Identity rests only on tournamentId, so equals and hashCode agree, and two
 * models with null ids count as equal. compareTo ranks by rank, then level, then abbr characters,
 * then abbr length, then the id's hash code. A full tie between different tournaments throws in
 * debug builds and returns 0 otherwise.
 */
package com.nortania.modules.match.business.matchcommon.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.nortania.core.global.BuildInfoState
import com.nortania.modules.businesscommon.model.CommonImageModel

import java.io.Serializable
import java.util.ArrayList

/**
 * 联赛model基类
 */
@Keep
open class MatchBaseTournamentModel : CommonMatchTournamentModel(),
    Comparable<MatchBaseTournamentModel>, Serializable {
    /**
     * 排序值
     */
    @SerializedName("rank")
    var rank: Int? = null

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
    //logo
    @SerializedName("logo")
    var logo: CommonImageModel? = null
    //联赛颜色
    @SerializedName("tournament_color")
    var tournamentColor: String? = null

    /**
     * 处于此联赛下的所有比赛赛事
     */
    @SerializedName("match_list")
    var match_list: ArrayList<CommonMatchModel>? = null

    /**
     * True only for the exact string "1"; null or any other value is not hot.
     */
    val isHotTournament: Boolean
        get() = "1" == isHot

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is MatchBaseTournamentModel) {
            return false
        }
        return this.tournamentId == other.tournamentId
    }

    override fun hashCode(): Int {
        return this.tournamentId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "MatchBaseTournamentModel(rank=$rank, tournamentId=$tournamentId,name:$cnAlias, abbr=$abbr), match:$match_list"
    }

    /**
     * matchState stays -1 while undecided; 1 sorts this first and maps to -1, and 2 sorts it later
     * and maps to 1.
     */
    override fun compareTo(other: MatchBaseTournamentModel): Int {
        var matchState = -1
        if (this == other) {
            return 0
        }
        /**
         * 条件0: rank 值 排序
         */
        matchState = if ((rank ?: 0) == (other.rank ?: 0)) {
            -1
        } else if ((rank ?: 0) < (other.rank ?: 0)) {
            // The larger rank sorts first. A missing rank counts as 0, as the list parser stores it.
            2
        } else {
            1
        }

        /**
         * 条件2: rank 相同时 ， level 大的排在前面
         */
        if (matchState == -1) {
            // A present level sorts after a missing one, and between two numeric levels the
            // smaller sorts first, e.g. "1" before "3". Levels that differ must both parse as Int
            // for toInt.
            val level = this.level
            val thatLevel = other.level
            matchState = if (level == null && thatLevel == null) {
                -1
            } else if (level != null && thatLevel == null) {
                2
            } else if (level == null && thatLevel != null) {
                1
            } else if (level == thatLevel) {
                -1
            } else if (level!!.toInt() < thatLevel!!.toInt()) {
                1
            } else {
                2
            }
        }

        /**
         * 条件3: rank , level 相同时 ， abbr 按照ascii码比较， 大的排在前面
         */
        var localAbbr = abbr ?: ""
        val extremeAbbr = other.abbr ?: ""
        val length0 = localAbbr?.length ?: 0
        val length1 = extremeAbbr?.length ?: 0
        var begin = 0
        // Compares char codes position by position until the first difference; the smaller
        // character sorts first, so "AB" comes before "AC".
        while (matchState == -1 && begin < length0 && begin < length1) {
            val c0 = localAbbr.get(begin)
            val c1 = extremeAbbr.get(begin)
            if (c0 < c1) {
                matchState = 1
            } else if (c0 > c1) {
                matchState = 2
            }
            begin++
        }

        /**
         * 条件4: 前面的都相同时  ， 字符串长的 放到前面
         */
        if (matchState == -1) {
            // When one abbr is a prefix of the other, the shorter one sorts first, e.g. "AB"
            // before "ABC".
            if (length0 < length1) {
                matchState = 1
            } else if (length0 > length1) {
                matchState = 2
            } else {
                val localId = this.tournamentId ?: ""
                val thatId = other.tournamentId ?: ""
                // Last step: the smaller String hashCode of the id sorts first, and a null id is
                // treated like an empty one.
                matchState = if (localId.hashCode() < thatId.hashCode()) {
                    1
                } else if (localId.hashCode() > thatId.hashCode()) {
                    2
                } else {
                    -1
                }
            }
        }

        // Reached only when distinct ids still tie, such as a null id against an empty one, which
        // equals tells apart but the hash step does not.
        if (matchState == -1) {
            if (BuildInfoState.isDebug()) {
                throw IllegalStateException("$this $other 联赛信息有问题")
            }
            return 0
        }
        return if (matchState == 1) -1 else if (matchState == 2) 1 else 0
    }

}
