/*
 * Gson-mapped response for the match detail screen, bundling VIP flags, tab configuration, match,
 * team and tournament data, and lottery info; every field may be null when omitted.
 */
package com.nortania.modules.gen.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.match.business.soccer.model.MatchInfo
import com.nortania.modules.match.business.soccer.model.MatchTeamInfo
import com.nortania.modules.match.business.soccer.model.MatchTournamentInfo

@Keep
class GenDetailModel {
    /**
     * Both VIP flags arrive as strings, not booleans, so checks must compare against the server's
     * string values.
     */
    @SerializedName("is_vip")
    val isVip: String? = null
    @SerializedName("tab_info")
    val tabInfo: TabInfo? = null
    @SerializedName("match_info")
    val matchInfo: MatchInfo? = null
    @SerializedName("team_info")
    val teamInfo: MatchTeamInfo? = null
    @SerializedName("tournament_info")
    val tournamentInfo: MatchTournamentInfo? = null
    @SerializedName("lottery_info")
    val lotteryInfo: GenMatchLotteryInfo? = null
    @SerializedName("need_vip")
    val needVip: String? = null
}
