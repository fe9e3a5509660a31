/*
 * Open Gson base model carrying home team, away team and tournament objects; because it is open,
 * other models can inherit these three fields.
 */
package com.nortania.modules.match.business.matchcommon.detail.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.nortania.modules.match.business.matchcommon.model.CommonMatchTeamModel
import com.nortania.modules.match.business.matchcommon.model.MatchBaseTournamentModel

/**
 * The properties are var, so callers may replace the team or tournament objects after parsing.
 */
@Keep
open class MatchBaseInfo {
    /**
     * 主队信息
     */
    @SerializedName("home_info")
    var homeInfo: CommonMatchTeamModel? = null

    /**
     * 客队信息
     */
    @SerializedName("away_info")
    var awayInfo: CommonMatchTeamModel? = null

    /**
     * 赛事对象
     */
    @SerializedName("tournament")
    var tournament: MatchBaseTournamentModel? = null
}
