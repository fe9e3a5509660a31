/*
 * Gson model for one selectable period: its code, display name, match count kept as a string, and
 * a numeric match_date.
 */
package com.nortania.modules.match.business.soccer.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class MatchPeriodModel {
    @SerializedName("period")
    val period: String? = null

    @SerializedName("period_name")
    val period_name: String? = null

    @SerializedName("match_count")
    val match_count: String? = null

    @SerializedName("match_date")
    val match_date: Long? = null

}
