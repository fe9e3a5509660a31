/*
 * Gson model of the feature switch response; @Keep keeps it intact under code shrinking, and each
 * field holds the comma-separated channel names that applySwitches matches.
 */
package com.nortania.modules.main.service.manager

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class AppFeatureSwitchResp {
    @SerializedName("hide_match_tab")
    var hideMatchTab: String? = null
    @SerializedName("hide_match_live_soccer")
    var hideMatchLiveSoccer: String? = null
    @SerializedName("hide_match_odds")
    var hideMatchOdds: String? = null
    override fun toString(): String {
        return "AppFeatureSwitchResp(hideMatchTab=$hideMatchTab, hideMatchLiveSoccer=$hideMatchLiveSoccer, hideMatchOdds=$hideMatchOdds)"

    }

}
