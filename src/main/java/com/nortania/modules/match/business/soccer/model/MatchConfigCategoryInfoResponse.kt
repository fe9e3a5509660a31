/*
 * Config response, mapped by Gson, carrying the category list plus two integer show flags and a
 * name for the hot tab. The private setters leave all of them read-only outside Gson.
 */
package com.nortania.modules.match.business.soccer.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class MatchConfigCategoryInfoResponse {

    @SerializedName("list")
    var list: List<MatchConfigCategoryResponse>? = null
        private set
    @SerializedName("ele_icon_show")
    var ele_icon_show: Int? = null
        private set
    @SerializedName("hot_tab_show")
    var hot_tab_show: Int? = null
        private set
    @SerializedName("hot_tab_name")
    var hot_tab_name: String? = null
        private set
}
