package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep

/** Completion (lineup strength) of both teams, with their names and logos. */
@Keep
class MatchSoccerDetailLiveUpResp {
    var basic_info: BasicInfo? = null
    var home_complete: Int? = null
    var away_complete: Int? = null

    @Keep
    class BasicInfo {
        var home_team_name: String? = null
        var home_team_logo: String? = null
        var away_team_name: String? = null
        var away_team_logo: String? = null
    }
}
