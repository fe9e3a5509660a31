package com.nortania.modules.data.business.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One hot tournament of the data library; a tap opens jump_url.
 */
@Keep
data class DataHotTournamentResponse(
    @SerializedName("tournament_name")
    val tournamentName: String? = null,

    @SerializedName("jump_url")
    val jumpUrl: String? = null
)
