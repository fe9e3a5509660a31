/*
 * Gson model for score history: daily name and score entries plus an integer total, each nullable.
 */
package com.nortania.modules.mine.business.person.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class UserScoreListModel {
    @SerializedName("list")
    var list: List<DayLevelScoreModel>? = null
        private set

    //累计积分
    @SerializedName("total_score")
    var total_score: Int? = null
        private set
}
