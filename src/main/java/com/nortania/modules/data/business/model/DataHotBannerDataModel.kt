/*
 * Holds one banner entry parsed by Gson from the JSON keys id, type, content, url and img_url;
 * every field is optional and defaults to null.
 */
package com.nortania.modules.data.business.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel

@Keep
data class DataHotBannerDataModel(
    @SerializedName("id") val id: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("img_url") val imgUrl: CommonImageModel? = null
)
