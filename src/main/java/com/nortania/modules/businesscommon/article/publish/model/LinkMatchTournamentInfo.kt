/*
 * Read-only Gson model for a match's tournament, holding name, id, logo URL and a reverse field
 * kept as a raw string; each is null when absent from the JSON.
 */
package com.nortania.modules.businesscommon.article.publish.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class LinkMatchTournamentInfo {
    @SerializedName("tournament_name")
    val tournamentName: String? = null

    @SerializedName("tournament_id")
    val tournamentId: String? = null

    @SerializedName("logo_url")
    val logoUrl: String? = null

    @SerializedName("reverse")
    val reverse: String? = null
}
