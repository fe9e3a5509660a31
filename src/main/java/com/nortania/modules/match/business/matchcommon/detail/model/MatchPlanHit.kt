/*
 * Gson model of hit statistics: a recent hit rate, its description and the red_num_desc text, all
 * nullable strings.
 */
package com.nortania.modules.match.business.matchcommon.detail.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class MatchPlanHit {

    @SerializedName("recent_hit_rate")
    val recent_hit_rate: String? = null

    @SerializedName("recent_hit_desc")
    val recent_hit_desc: String? = null

    @SerializedName("red_num_desc")
    val red_num_desc: String? = null

}
