/*
 * Gson-mapped team with its id, name and logo image, filled from a recommended match's home_info
 * and away_info.
 */
package com.nortania.modules.home.business.recommend.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel

@Keep
class MatchRecommendTeamModel {

    @SerializedName("team_id")
    var teamId: String? = null

    @SerializedName("team_name")
    var teamName: String? = null

    @SerializedName("logo")
    var logo: CommonImageModel? = null
}
