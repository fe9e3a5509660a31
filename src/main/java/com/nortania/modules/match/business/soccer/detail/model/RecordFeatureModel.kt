/*
 * Pairs home and away role records from keys "home" and "away"; either side stays null when its
 * key is missing.
 */
package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Description 赛前  > 赛事 > 交战记录 > 双方角色预测情况
 */
@Keep
class RecordFeatureModel{

    @SerializedName("home")
    val home: TeamRecordFeatureModel? = null

    @SerializedName("away")
    val away: TeamRecordFeatureModel? = null
}
