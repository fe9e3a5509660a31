package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel

/** A team of the lineup page: name, logo, coach and market value. */
@Keep
class LineUpTeamInfo {
    @SerializedName("team_name")
    var teamName: String? = null

    @SerializedName("logo")
    var logo: CommonImageModel? = null

    @SerializedName("coach_name")
    var coachName: String? = null

    @SerializedName("market_value")
    var marketValue: String? = null
}
