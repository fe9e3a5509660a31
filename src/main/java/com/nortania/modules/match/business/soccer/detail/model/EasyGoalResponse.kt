/*
 * Gson model holding per-team lists of easy-goal entries, each null when its key is missing from
 * the payload.
 */
package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class EasyGoalResponse {

    @SerializedName("away")
    var away: List<EasyGoalBean>? = null
        private set

    @SerializedName("home")
    var home: List<EasyGoalBean>? = null
        private set
}
