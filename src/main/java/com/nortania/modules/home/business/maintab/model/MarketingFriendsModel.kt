/*
 * Gson model grouping a title with a list of home posters.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class MarketingFriendsModel {
    @SerializedName("list")
    val list: List<HomePosterModel>? = null

    @SerializedName("title")
    val title: String? = null
}
