/*
 * Gson model holding home and away corner data; the setters are private, so the values come only
 * from deserialization.
 */
package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CornerBallModel {
    @SerializedName("away")
    var away: TeamCornerBall? = null
        private set

    @SerializedName("home")
    var home: TeamCornerBall? = null
        private set

}
