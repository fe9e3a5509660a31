/*
 * Gson model of one tournament in the category tournament list, with its ids, name, logo, sport
 * and jump URL; as a plain class rather than a data class, it compares by identity.
 */
package com.nortania.modules.data.business.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class TournamentListResponse(

    @SerializedName("tournament_id")
    val tournamentId: String? =null,

    @SerializedName("season_id")
    val seasonId: String? =null,

    @SerializedName("tournament_name")
    val tournamentName: String? =null,

    @SerializedName("logo_url")
    val logoUrl: String? =null,

    @SerializedName("sport_id")
    val sportId: String? =null,

    @SerializedName("jump_url")
    val jumpUrl: String? =null
)
