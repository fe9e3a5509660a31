/*
 * Holds the lottery type, round and issue number parsed for a match; typeId can be compared with
 * the two companion constants, TYPE_JC_SOCCER and TYPE_JC_BASKET.
 */
package com.nortania.modules.match.business.matchcommon.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 竞猜seriesModel
 * @property typeId String?
 * @property round String?
 * @property issue String?
 */
@Keep
class MatchLotteryModel : Serializable {
    @SerializedName("type_id")
    var typeId: String? = null

    @SerializedName("round")
    var round: String? = null

    /**
     * 竞彩的期号
     */
    @SerializedName("issue")
    var issue: String? = null

    companion object {
        const val TYPE_JC_SOCCER = "10"
        const val TYPE_JC_BASKET = "9"
    }

}
