/*
 * Parsed payload that pairs a list of poster tabs with a current_tab value.
 */
package com.nortania.modules.home.business.maintab.tabposter.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PosterTabTimeModel {
    @SerializedName("list")
    val list: List<PosterTabModel>? = null

    /**
     * Declared var, so it can be reassigned after parsing.
     */
    @SerializedName("current_tab")
    var currentTab: String? = null
}
