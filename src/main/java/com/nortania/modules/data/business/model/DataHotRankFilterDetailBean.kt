/*
 * Holds a rank filter's optional parameters: a day count and a type string.
 */
package com.nortania.modules.data.business.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class DataHotRankFilterDetailBean(
    @SerializedName("days") val days: Int? = null,
    @SerializedName("type") val type: String? = null
)
