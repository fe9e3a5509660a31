/*
 * Holds the id and name of a hot match's tournament, both as nullable strings.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class HomeHotMatchTournament {


    @SerializedName("tournament_id")
    val tournament_id: String? = null

    @SerializedName("tournament_name")
    val tournament_name: String? = null
}
