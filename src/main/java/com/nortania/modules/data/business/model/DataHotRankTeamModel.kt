/*
 * Gson data class for one ranked team. Every property defaults to null, so Kotlin also generates
 * the no-argument constructor that Gson can use.
 */
package com.nortania.modules.data.business.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One team of a hot rank list, with its next match.
 */
@Keep
data class DataHotRankTeamModel(
    @SerializedName("team_name") val teamName: String? = null,
    @SerializedName("logo_url") val logoUrl: String? = null,
    @SerializedName("matches") val matches: Int? = null,
    @SerializedName("jump_url") val jumpUrl: String? = null,
    @SerializedName("next") val next: NextMatch? = null
) {
    /**
     * Nested data class for the team's next match; its equality compares all four properties.
     */
    @Keep
    data class NextMatch(
        @SerializedName("match_id") val matchId: String? = null,
        @SerializedName("team_name") val teamName: String? = null,
        @SerializedName("tournament_name") val tournamentName: String? = null,
        @SerializedName("match_timestamp") val matchTimestamp: Long? = null
    )
}
