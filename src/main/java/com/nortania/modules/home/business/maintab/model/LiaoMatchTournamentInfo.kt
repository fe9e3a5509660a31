/*
 * Gson model for a match's tournament: name, id and a reverse value, all read as strings and null
 * when the reply omits them.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class LiaoMatchTournamentInfo {
    @SerializedName("tournament_name")
    val tournamentName: String? = null

    @SerializedName("tournament_id")
    val tournamentId: String? = null

    @SerializedName("reverse")
    val reverse: String? = null

}
