package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep

/** League table rows of both teams for one part (whole season or half). */
@Keep
class LeaguePartTeamModel {
    var home_table: Table? = null
    var away_table: Table? = null

    /** A team's rank overall, at home, away and over the last six matches; grade is the sort field. */
    @Keep
    class Table {
        var grade: String? = null
        var total: TeamRankModel? = null
        var home: TeamRankModel? = null
        var away: TeamRankModel? = null
        var recent6: TeamRankModel? = null
    }
}
