/*
 * Holds one period's score for both teams as raw strings, and type records which period it is,
 * using one of the companion's keys.
 */
package com.nortania.modules.match.business.basket.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 *@description 节比分
 */

@Keep
class BasketPartScoreModel : Serializable{
    /**
     * Keys for periods 1 to 4 and overtime, as the match list parser assigns them.
     */
    companion object{
        const val PART_1 = "Period1"
        const val PART_2 = "Period2"
        const val PART_3 = "Period3"
        const val PART_4 = "Period4"
        const val PART_OT = "ot"
    }

    @SerializedName("team1")
    var team1:String? = null

    @SerializedName("team2")
    var team2:String? = null

    @SerializedName("type")
    var type:String? = null
}
