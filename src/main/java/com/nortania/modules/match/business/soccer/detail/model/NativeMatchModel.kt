/*
 * Holds one finished match as mutable, all-nullable properties with no JSON key annotations, so
 * any mapping goes by the property names exactly as written. Scores are Int? while corner counts
 * are strings. The three corner getters replace a null or empty value with "-" on read, so display
 * code never receives null or "" from them.
 */
package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep

/**
 *Description 当比赛状态为结束时， 通过赛事信息Http接口获取到的赛事信息实体对象
 */
@Keep
class NativeMatchModel {

    //赛事id
    var matchId: String? = null

    //是否已走地
    var childStatue: String? = null

    //是否已完场
    var mainStatue: String? = null

    var sportId :String? = null

    //赛事时间
    var matchTime: Long? = null

    var homeTeamName: String? = null

    var awayTeamName: String? = null

    var tournamentName: String? = null

    var asPan: String? = null

    var tlPan: String? = null

    var asResult: String? = null

    var tlResult: String? = null

    var reverse: Int? = null

    //上半场进球数
    var homeHalfScore: Int? = null

    /**
     * Stays null until assigned; nothing here turns a missing half-time score into 0.
     */
    var awayHalfScore: Int? = null

    //全场进球数
    var homeScore: Int? = null

    var awayScore: Int? = null

    //全场标准进球数
    var homeStandardScore: Int? = null

    var awayStandardScore: Int? = null

    //角球数
    var homeCorner: String? = null
        get() {
            // Example: storing null or "" reads back as "-", while "5" reads back unchanged.
            return if (field.isNullOrEmpty()) {
                "-"
            } else {
                field
            }
        }

    /**
     * Same read-time placeholder as homeCorner; the backing field still holds null or "".
     */
    var awayCorner: String? = null
        get() {
            return if (field.isNullOrEmpty()) {
                "-"
            } else {
                field
            }
        }

    var totalCorner: String? = null
        get() {
            return if (field.isNullOrEmpty()) {
                "-"
            } else {
                field
            }
        }

    //主队ID
    var homeTeamId: String? = null

    var awayTeamId: String? = null

    var tournamentId: String? = null
}
