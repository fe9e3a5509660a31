/*
 * Gson model for one recommended match, parsed as a list through HotRecommendRequest's type token;
 * loadHints fetches these but shows only the hint text.
 */
package com.nortania.modules.match.business.matchcommon.search.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class SearchHotMatchModel {
    @SerializedName("away_team_name")
    val awayTeamName: String? = null

    @SerializedName("home_team_name")
    val homeTeamName: String? = null

    @SerializedName("match_id")
    val matchId: String? = null

    @SerializedName("sport_id")
    val sportId: String? = null
}
