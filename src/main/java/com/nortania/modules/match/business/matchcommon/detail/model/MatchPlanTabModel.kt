/*
 * Gson model of one tab: its name and a count that is null rather than zero when missing.
 */
package com.nortania.modules.match.business.matchcommon.detail.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class MatchPlanTabModel {
    @SerializedName("tab_name")
    val tabName: String? = null

    @SerializedName("count")
    val count: Int? = null
}
