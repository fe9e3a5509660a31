/*
 * Filter option, mapped by Gson, with a type, a display name and a tournament id that only Gson
 * can set.
 */
package com.nortania.modules.match.business.soccer.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class MatchFilterListModel {

    @SerializedName("type")
    var type: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("tournament_id")
    var tournamentId: String? = null
        private set
}
