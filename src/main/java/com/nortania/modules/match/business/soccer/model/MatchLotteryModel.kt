/*
 * Gson model for one lottery entry, with every field kept as a nullable string; it implements
 * Serializable, so instances can pass through Java serialization.
 */
package com.nortania.modules.match.business.soccer.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class MatchLotteryModel : Serializable {
    @SerializedName("name")
    val name: String? = null
    @SerializedName("single")
    val single: String? = null
    @SerializedName("issue")
    val issue: String? = null
    @SerializedName("type_id")
    val type_id: String? = null
    @SerializedName("round")
    val round: String? = null
    @SerializedName("reverse")
    val reverse: String? = null
}
