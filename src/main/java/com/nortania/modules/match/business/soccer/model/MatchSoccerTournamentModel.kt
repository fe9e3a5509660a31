/*
 * Holds one soccer tournament as Gson reads it, with display names, hot and reverse flags, and an
 * abbreviation. equals and hashCode rest on tournamentId. compareTo orders by abbr character by
 * character and, when abbr ties, by tournamentId hash code. The name getters substitute "暂无" for
 * missing text, and toString shows that fallback too.
 */
package com.nortania.modules.match.business.soccer.model

import android.text.TextUtils

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.nortania.core.global.BuildInfoState
import com.nortania.modules.match.business.matchcommon.model.MatchBaseTournamentModel

@Keep
class MatchSoccerTournamentModel : Comparable<MatchSoccerTournamentModel> {
    @SerializedName("level")
    var level: String? = null

    @SerializedName("is_hot")
    var isHot: String? = null

    /**
     * The getter returns "暂无" when the stored value is null or empty; the field keeps the raw
     * value.
     */
    @SerializedName(value = "tournament_name_cn")
    var cnAlias: String? = null
        get() = if (TextUtils.isEmpty(field)) "暂无" else field

    /**
     * Same fallback as cnAlias.
     */
    @SerializedName(value = "tournament_name_en")
    var enAlias: String? = null
        get() = if (TextUtils.isEmpty(field)) "暂无" else field

    /**
     * Only the value 1 makes needReverse true; null or any other value means no reversal.
     */
    @SerializedName(value = "reverse")
    var reverse: Int? = null


    @SerializedName("tournament_id")
    var tournamentId: String? = null

    @SerializedName("abbr")
    var abbr: String? = null

    /**
     * 联赛是否是热门赛事
     */
    val isHot2: Boolean
        get() = "1" == isHot

    /**
     * 联赛是否需要反转
     */
    fun needReverse(): Boolean {
        return reverse == 1
    }


    /**
     * Same scheme as MatchSoccerModel.compareTo, keyed on abbr with null read as empty. Example:
     * "EPL" vs "ESP" differ at index 1, and 'P' < 'S', so this sorts first and the result is -1.
     */
    override fun compareTo(other: MatchSoccerTournamentModel): Int {

        if (this == other) {
            return 0
        }

        //先用abbr比较
        val thisString = abbr ?: ""
        val otherString = other.abbr ?: ""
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

        // abbr比较不出来，再比较长度和联赛id
        if (resultCode == -1) {
            resultCode = if (thisLen >= otherLen) {
                // When abbr is equal, different tournamentIds sort by hash code with the lower
                // hash first; equal hashes stay undecided.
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
        // Undecided pairs throw in debug builds and compare as 0 in release builds.
        if (resultCode == -1) {
            if (BuildInfoState.isDebug()) {
                throw IllegalStateException("$this $other 联赛信息有问题")
            } else return 0
        }
        return if (resultCode == 1) -1 else 1
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is MatchSoccerTournamentModel) {
            return false
        }
        val lst = other as MatchSoccerTournamentModel?
        return tournamentId == lst?.tournamentId

    }

    /**
     * A null tournamentId hashes to 0, which keeps hashCode in line with equals.
     */
    override fun hashCode(): Int {
        return tournamentId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "MatchSoccerTournamentModel(tournamentId=$tournamentId,name:$cnAlias, abbr=$abbr)"
    }

}
