/*
 * Nullable holders for the data tab. League standings are split into whole and half, each with
 * per-team tables, while cup standings are plain rank lists.
 */
package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep

/** /new-match/football/detail/basic: standings, record features and the team comparison. */
@Keep
class NativeDataBasicModel {
    var leagueScoreRank: LeagueScoreRank? = null
    var cupScoreRank: CupScoreRank? = null
    var rankJumpUrl: String? = null
    var recordFeature: RecordFeatureModel? = null
    var dataCompare: NativeDataCompareModel? = null

    @Keep
    class LeagueScoreRank {
        var whole: LeaguePartTeamModel? = null
        var half: LeaguePartTeamModel? = null
    }

    /**
     * Unlike LeagueScoreRank, the cup variant keeps flat TeamRankModel lists instead of per-team
     * tables.
     */
    @Keep
    class CupScoreRank {
        var whole: List<TeamRankModel>? = null
        var half: List<TeamRankModel>? = null
    }
}
