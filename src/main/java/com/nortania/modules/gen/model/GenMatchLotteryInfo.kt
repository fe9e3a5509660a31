/*
 * Gson-mapped lottery data for a match; its fields are vars, so they can be reassigned after
 * parsing.
 */
package com.nortania.modules.gen.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GenMatchLotteryInfo {

    @SerializedName("name")
    var name: String? = null

    @SerializedName("round")
    var round: String? = null

    @SerializedName("is_single")
    var isSingle: String? = null

    @SerializedName("reverse")
    var reverse: String? = null
}
