/*
 * Gson model of one continent group, with its icon and detail entries.
 */
package com.nortania.modules.data.business.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DataMaterialResponse(
    @SerializedName("continent")
    val continent: String? = null,

    @SerializedName("continent_icon")
    val continentIcon: String? = null,

    @SerializedName("list")
    val list: List<DataMaterialDetailBean>? = null,
    var isCheck: Boolean = false
)
