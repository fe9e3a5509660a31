/*
 * Gson response pairing a default period code with the list of available periods; both stay null
 * when absent.
 */
package com.nortania.modules.match.business.soccer.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class MatchPeriodResp {
    @SerializedName("default_period")
    val defaultPeriod: String? = null
    @SerializedName("period_list")
    val periodList: List<MatchPeriodModel>? = null
}
