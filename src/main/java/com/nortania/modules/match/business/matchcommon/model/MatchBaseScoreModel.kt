/*
 * Gson-mapped holder for three raw strings read from the JSON keys team1, team2 and type, with no
 * parsing or defaults.
 */
package com.nortania.modules.match.business.matchcommon.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class MatchBaseScoreModel {

    @SerializedName("team1")
    var team1: String? = null

    @SerializedName("team2")
    var team2: String? = null

    @SerializedName("type")
    var type: String? = null

}
