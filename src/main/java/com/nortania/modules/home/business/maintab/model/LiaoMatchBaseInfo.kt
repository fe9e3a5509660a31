/*
 * Holds the basic facts of one match as Gson parses it: sport and match ids, status text and code,
 * start time, both teams and the score model. Gson writes start_time straight into the backing
 * field, so the getter multiplies on each read: 90 is read as 90000, and null stays null. The
 * setter stores values unchanged, so writing back a value that was read gets it multiplied again
 * on the next read.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.home.business.recommend.model.MatchRecommendScoreModel

@Keep
class LiaoMatchBaseInfo {
    @SerializedName("sport_id")
    val sportId: String? = null

    @SerializedName("match_id")
    val matchId: String? = null

    @SerializedName("status")
    val status: String? = null

    @SerializedName("status_code")
    val statusCode: String? = null

    // Stored in seconds, returned in milliseconds
    @SerializedName("start_time")
    var startTime: Long? = null
        get() = field?.times(1000L)

    @SerializedName("home_team")
    val homeTeam: LiaoMatchTeamInfo? = null

    @SerializedName("away_team")
    val awayTeam: LiaoMatchTeamInfo? = null

    @SerializedName("show_score")
    val showScore: MatchRecommendScoreModel? = null
}
