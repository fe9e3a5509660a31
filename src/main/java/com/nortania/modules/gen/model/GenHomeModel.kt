/*
 * Gson-mapped item of the home match list, combining match, team and tournament info with tags, a
 * base description, lottery info and report content. HomeMatchListRequest.getHomeListType supplies
 * the type for parsing a JSON array of these.
 */
package com.nortania.modules.gen.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.match.business.soccer.model.MatchInfo
import com.nortania.modules.match.business.soccer.model.MatchTeamInfo
import com.nortania.modules.match.business.soccer.model.MatchTournamentInfo

@Keep
class GenHomeModel {

    @SerializedName("match_info")
    val matchInfo: MatchInfo? = null

    @SerializedName("team_info")
    val teamInfo: MatchTeamInfo? = null

    @SerializedName("tournament_info")
    val tournamentInfo: MatchTournamentInfo? = null

    @SerializedName("tag_info")
    val tagInfo: List<TagInfo>? = null

    @SerializedName("base_info")
    val baseInfo: BaseInfo? = null

    @SerializedName("lottery_info")
    val lotteryInfo: GenMatchLotteryInfo? = null

    @SerializedName("report_text_list")
    val reportTextList: List<ReportTextInfo>? = null

    /**
     * Holds plain strings, one per image, unlike the structured text reports above.
     */
    @SerializedName("report_img_list")
    val reportImgList: List<String>? = null

}
