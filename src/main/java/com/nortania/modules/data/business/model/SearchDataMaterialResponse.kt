/*
 * Gson model of one search hit, carrying a title, an icon and a jump URL; any field may be null.
 */
package com.nortania.modules.data.business.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SearchDataMaterialResponse(
    @SerializedName("title")
    val title: String? = null,

    @SerializedName("icon")
    val icon: String? = null,

    @SerializedName("jump_url")
    val jumpUrl: String? = null
)
