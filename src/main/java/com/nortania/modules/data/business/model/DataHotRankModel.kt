/*
 * Holds one rank section parsed from JSON: its type, an image, a list of filters and the ranked
 * teams, each null when missing.
 */
package com.nortania.modules.data.business.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel

@Keep
data class DataHotRankModel(
    @SerializedName("type") val type: String? = null,
    @SerializedName("img") val img: CommonImageModel? = null,
    @SerializedName("filter") val filter: List<DataHotRankFilterModel>? = null,
    @SerializedName("list") val list: List<DataHotRankTeamModel>? = null
)
