/*
 * Basketball score holder, mapped by Gson, with away and home team breakdowns; the private setters
 * leave filling them to Gson.
 */
package com.nortania.modules.match.business.soccer.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class BasketMatchScoreInfo {

    @SerializedName("away")
    var away: BasketMatchTeamScoreInfo? = null
        private set
    @SerializedName("home")
    var home: BasketMatchTeamScoreInfo? = null
        private set

}
