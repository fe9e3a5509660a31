/*
 * Holds one team's records from keys "before" and "after" as MatchFeatureModel; either stays null
 * when absent.
 */
package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Description 赛前  > 赛事 > 交战记录 > 双方角色
 */
@Keep
class TeamRecordFeatureModel{

    @SerializedName("before")
    val before: MatchFeatureModel? = null

    @SerializedName("after")
    val after: MatchFeatureModel? = null
}
