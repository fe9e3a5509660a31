/*
 * Tab list response read by Gson: the default tab key and the tabs, both read-only from Kotlin.
 */
package com.nortania.modules.match.business.soccer.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class MatchTabResp {
    @SerializedName("default_tab")
    var defaultTab: String? = null
        private set

    @SerializedName("tab_list")
    var tabList: List<CommonTab>? = null
        private set
}
