package com.nortania.modules.data.business.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One category (country / region) of a continent in the material category list.
 */
@Keep
data class DataMaterialDetailBean(
    @SerializedName("category_id")
    val categoryId: String? = null,

    @SerializedName("category_name")
    val categoryName: String? = null,

    @SerializedName("abbr")
    val abbr: String? = null,

    @SerializedName("icon")
    val icon: String? = null
)
