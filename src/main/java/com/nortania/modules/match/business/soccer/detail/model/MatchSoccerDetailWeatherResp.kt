package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Weather line of the detail header. */
@Keep
class MatchSoccerDetailWeatherResp {
    @SerializedName("weather_text")
    var weatherText: String? = null
}
