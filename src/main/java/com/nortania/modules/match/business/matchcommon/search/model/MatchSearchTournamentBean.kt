/*
 * Gson model for the tournament nested in each search result; every field is a nullable string
 * except the icon, which is parsed as the shared image model.
 */
package com.nortania.modules.match.business.matchcommon.search.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel

@Keep
class MatchSearchTournamentBean {

    @SerializedName("color")
    val color: String? = null

    @SerializedName("icon")
    val icon: CommonImageModel? = null

    /**
     * Kept as the raw string from the reply; nothing here converts it.
     */
    @SerializedName("reverse")
    val reverse: String? = null

    @SerializedName("sport_type")
    val sportType: String? = null

    @SerializedName("tournament_id")
    val tournamentId: String? = null

    @SerializedName("tournament_name")
    val tournamentName: String? = null
}
