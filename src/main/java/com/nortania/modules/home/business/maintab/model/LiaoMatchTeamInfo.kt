/*
 * Gson model for one side of a match, holding its id, name and logo image; absent keys leave
 * fields null.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel

@Keep
class LiaoMatchTeamInfo {
    @SerializedName("team_id")
    val teamId: String? = null
    @SerializedName("logo")
    val logo: CommonImageModel? = null
    @SerializedName("team_name")
    val teamName: String? = null

}
