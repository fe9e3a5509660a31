/*
 * Groups one hot match's match, tournament, report, team and lottery data into a single
 * Gson-parsed object, with each part nested under its own JSON key.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.nortania.modules.plan.model.PlanMatchLotteruyInfo

@Keep
class HomeHotMatch {

    @SerializedName("match_info")
    val match_info: HomeHotMatchInfo? = null

    @SerializedName("tournament_info")
    val tournament_info: HomeHotMatchTournament? = null

    @SerializedName("report_info")
    val report_info: HomeHotMatchReportInfo? = null

    @SerializedName("team_info")
    val team_info: HomeHotTeamInfo? = null

    @SerializedName("report_jump_url")
    val report_jump_url: String? = null

    /**
     * Unlike the other properties this is a var, so the lottery info can be replaced after
     * parsing.
     */
    @SerializedName("lottery_info")
    var lotteryInfo: PlanMatchLotteruyInfo? = null
}
