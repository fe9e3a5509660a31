/*
 * Wraps a titled list of HomeRecStarItemModel, the class HomeRecommendListModel maps to the
 * "video_topic" style. Both parameters have defaults, so Kotlin adds a no-argument constructor for
 * Gson.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HomeRecStarListModel(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("list")
    var list: List<HomeRecStarItemModel>? = null
)
