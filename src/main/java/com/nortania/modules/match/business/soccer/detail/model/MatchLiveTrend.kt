package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** /new-match/football/live/curve: the trend points and the match time they run to. */
@Keep
class MatchLiveTrend {
    @SerializedName("list")
    var list: ArrayList<MatchSoccerLiveTrendResponse>? = null

    @SerializedName("current_time")
    var currentTime: Int? = null
}
