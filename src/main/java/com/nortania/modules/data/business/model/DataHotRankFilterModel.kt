/*
 * Describes one rank filter with a name, parameters and jump_url; active is the only var, so it
 * can be changed after parsing.
 */
package com.nortania.modules.data.business.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class DataHotRankFilterModel(
    @SerializedName("name") val name: String? = null,
    @SerializedName("params") val params: DataHotRankFilterDetailBean? = null,
    @SerializedName("active") var active: Int? = null,
    @SerializedName("jump_url") val jump_url: String? = null
)
