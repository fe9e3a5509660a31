package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One technical statistic of a match (shots, corners, possession ...) for both teams. */
@Keep
class MatchSoccerOtherLiveData {
    @SerializedName("type_id")
    var typeId: String? = null

    @SerializedName("type_cn_name")
    var typeCnName: String? = null

    @SerializedName("team1")
    var team1: String? = null

    @SerializedName("team2")
    var team2: String? = null
}
