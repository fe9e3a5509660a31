/*
 * Holds a server time as a Long together with a list of MatchRecommendModel entries, both read by
 * Gson from JSON.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.nortania.modules.home.business.recommend.model.MatchRecommendModel

@Keep
class HomeRecMatchModel{
    @SerializedName("server_time")
    var serverTime: Long? = null
    @SerializedName("match_list")
    var matchList:List<MatchRecommendModel>? = null
}
