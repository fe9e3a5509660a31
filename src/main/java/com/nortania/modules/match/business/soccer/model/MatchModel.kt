/*
 * Wraps the match detail payload from Gson: match, team, lottery, tournament and odds sections,
 * plus a follow status. getSimpleMatchModel flattens the ids, names and soccer time tick into a
 * SimpleMatchSoccerModel.
 */
package com.nortania.modules.match.business.soccer.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.match.business.soccer.manager.SimpleMatchSoccerModel

/**
 * match详情
 */
@Keep
class MatchModel {
    @SerializedName("match_info")
    val match_info: MatchInfo? = null
    @SerializedName("team_info")
    val team_info: MatchTeamInfo? = null
    @SerializedName("lottery_info")
    val lottery_info: MatchLotteryInfo? = null
    @SerializedName("tournament_info")
    val tournament_info: MatchTournamentInfo? = null
    @SerializedName("odds_info")
    val odds_info: SoccerMatchOddsInfo? = null

    /**
     * Has no SerializedName, so Gson matches it by field name; it is 0 until set.
     */
    var followStatue: Int = 0


    fun getSimpleMatchModel(): SimpleMatchSoccerModel {
        val result = SimpleMatchSoccerModel()
        result.matchId = match_info?.match_id
        result.tournamentName = tournament_info?.tournament_name
        result.homeTeamName = team_info?.home_team_name
        result.awayTeamName = team_info?.away_team_name
        // Falls back to an empty string when match_info is null or no tick can be built, so
        // timeTick is never null here.
        result.timeTick = match_info?.genSoccerTimeTickStr()?:""
        return result
    }

}
