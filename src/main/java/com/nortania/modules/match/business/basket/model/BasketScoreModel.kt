/*
 * Holds a numeric score pair for team1 and team2; either one stays null when it is not set.
 */
package com.nortania.modules.match.business.basket.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 *@description 分数
 */

@Keep
class BasketScoreModel : Serializable{
    @SerializedName("team1")
    var team1:Int? = null

    @SerializedName("team2")
    var team2:Int? = null
}
