package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One point of the attack trend curve: x in match seconds, y the pressure, team "1" home / "2" away. */
@Keep
class MatchSoccerLiveTrendResponse {
    @SerializedName("x")
    var x: Float? = null

    @SerializedName("y")
    var y: Float? = null

    @SerializedName("team")
    var team: String? = null

    /** Set on the points that are match events (goal, card ...) rather than pressure samples. */
    @SerializedName("type_id")
    var type_id: String? = null
}
