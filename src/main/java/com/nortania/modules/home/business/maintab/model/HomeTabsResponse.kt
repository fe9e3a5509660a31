/*
 * Top-level response carrying the feed as HomeRecommendListModel items; list is null when its key
 * is missing.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HomeTabsResponse(
    @SerializedName("list")
    var list: List<HomeRecommendListModel>? = null
)
