/*
 * Gson model for the search reply: the found matches plus the server time, each null when the
 * reply omits it.
 */
package com.nortania.modules.match.business.matchcommon.search.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class MatchSearchResponse {

    @SerializedName("match_list")
    val matchList: List<MatchSearchTeamBean>? = null

    @SerializedName("server_time")
    val serverTime: Long? = null
}
