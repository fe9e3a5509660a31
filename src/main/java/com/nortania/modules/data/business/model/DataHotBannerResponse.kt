/*
 * Wraps a banner's style and data for a banner widget, which reads its image and title through
 * BaseBannerInfo.
 */
package com.nortania.modules.data.business.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.stx.xhb.androidx.entity.BaseBannerInfo

@Keep
data class DataHotBannerResponse(
    @SerializedName("style") val style: String? = null,
    @SerializedName("data") val data: DataHotBannerDataModel? = null
) : BaseBannerInfo {
    override fun getXBannerUrl(): Any {
        // Missing data, image or url yields an empty string instead of null.
        return data?.imgUrl?.url ?: ""
    }

    override fun getXBannerTitle(): String {
        return data?.content ?: ""
    }
}
