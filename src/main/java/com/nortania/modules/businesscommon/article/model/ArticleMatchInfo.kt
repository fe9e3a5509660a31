/*
 * Gson model of one match attached to an article: base info, home and away teams, tournament and
 * prediction, each mapped from the snake_case JSON key in its annotation and left null when that
 * key is absent. isJc and isBd are kept as raw Ints.
 */
package com.nortania.modules.businesscommon.article.model

import com.google.gson.annotations.SerializedName
import com.nortania.modules.match.business.matchcommon.model.CommonMatchTeamModel
import com.nortania.modules.match.business.matchcommon.model.CommonMatchTournamentModel

class ArticleMatchInfo {
    @SerializedName("base_info")
    val baseInfo: ArticleMatchBaseInfo? = null

    @SerializedName("home_team")
    val homeTeam: CommonMatchTeamModel? = null

    @SerializedName("away_team")
    val awayTeam: CommonMatchTeamModel? = null

    @SerializedName("tournament")
    val tournament: CommonMatchTournamentModel? = null

    @SerializedName("predict")
    val predict: ArticlePredictInfo? = null

    @SerializedName("is_jc")
    val isJc: Int? = null

    @SerializedName("is_bd")
    val isBd: Int? = null
}
