/*
 * Tab entry, mapped by Gson, pairing a tab key with its display name.
 */
package com.nortania.modules.match.business.soccer.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class CommonTab {

    @SerializedName("tab")
    var tab: String? = null
    @SerializedName("tab_name")
    var tabName: String? = null
}
