/*
 * Gson model for a basketball match detail response, bundling base info, table ranking, table
 * info, future and past team matches, and past head-to-head games; each part is null when its key
 * is missing.
 */
package com.nortania.modules.match.business.basket.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.match.business.matchcommon.model.CommonMatchDataScoreRankModel
import com.nortania.modules.match.business.matchcommon.model.TeamBattleHistoryModel
import com.nortania.modules.match.business.matchcommon.model.TotalTeamMatchModel

@Keep
class MatchBasketDetailDataResp {

    @SerializedName("base_info")
    var mBasketBaseInfo: MatchBasketBaseInfo? = null

    @SerializedName("table_ranking")
    var tableRank: CommonMatchDataScoreRankModel? = null

    @SerializedName("table_info")
    var tableInfo: SummaryTableModel? = null

    @SerializedName("future_match")
    var futureMatch: TotalTeamMatchModel? = null

    @SerializedName("history_match")
    var hisMatch: TotalTeamMatchModel? = null

    /**
     * Null when the key is missing or its value is null.
     */
    @SerializedName("history_battle")
    var historyBattle: List<TeamBattleHistoryModel>? = null

}
