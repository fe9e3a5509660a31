/*
 * Gson model for a match's lottery entries, with one nullable MatchLotteryModel per keyed slot;
 * any slot missing from the JSON stays null.
 */
package com.nortania.modules.match.business.soccer.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class MatchLotteryInfo {
    @SerializedName("type_1")
    val type_1: MatchLotteryModel? = null
    @SerializedName("type_7")
    val type_7: MatchLotteryModel? = null
    @SerializedName("type_9")
    val type_9: MatchLotteryModel? = null
    @SerializedName("type_10")
    val type_10: MatchLotteryModel? = null
    @SerializedName("type_11")
    val type_11: MatchLotteryModel? = null
    @SerializedName("type_12")
    val type_12: MatchLotteryModel? = null
}
