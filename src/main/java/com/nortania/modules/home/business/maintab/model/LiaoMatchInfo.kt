/*
 * Gson model of one match: base info, home and away teams, tournament, a play tag and a
 * prediction. Every field is optional and defaults to null.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.article.model.ArticlePredictInfo

@Keep
class LiaoMatchInfo {

    @SerializedName("base_info")
    val baseInfo: LiaoMatchBaseInfo? = null

    @SerializedName("home_team")
    val homeTeam: LiaoMatchTeamInfo? = null

    @SerializedName("is_bd")
    val isBd: Int? = null

    @SerializedName("is_jc")
    val isJc: Int? = null

    @SerializedName("play_tag")
    val playTag: VTag? = null

    @SerializedName("predict")
    val predicct: ArticlePredictInfo? = null

    @SerializedName("away_team")
    val awayTeam: LiaoMatchTeamInfo? = null

    @SerializedName("tournament")
    val tournament: LiaoMatchTournamentInfo? = null

}
