/*
 * Gson-mapped odds block with six nullable string fields, three left and three right. It also
 * holds two MatchOdds objects under the keys jc and other.
 */
package com.nortania.modules.match.business.soccer.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SoccerMatchOddsInfo {
    @SerializedName("left_1")
    val left_1: String? = null

    @SerializedName("left_2")
    val left_2: String? = null

    @SerializedName("left_3")
    val left_3: String? = null

    @SerializedName("right_1")
    val right_1: String? = null

    @SerializedName("right_2")
    val right_2: String? = null

    @SerializedName("right_3")
    val right_3: String? = null

    @SerializedName("jc")
    val jc: MatchOdds? = null

    @SerializedName("other")
    val other: MatchOdds? = null

}
