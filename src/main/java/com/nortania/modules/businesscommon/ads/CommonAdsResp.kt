/*
 * Gson model for an ad that also serves as an XBanner item. Its image comes from a nested
 * CommonImageModel, and that model's bimgUrl backs both the banner URL and obitanImgUrl.
 */
package com.nortania.modules.businesscommon.ads

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel

@Keep
class CommonAdsResp : com.stx.xhb.androidx.entity.SimpleBannerInfo(), AdItemData {
    @SerializedName("content")
    var content: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("flag")
    var flag: String? = null

    @SerializedName("mark")
    var mark: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("img_url")
    var imgUrl: CommonImageModel? = null

    /**
     * With no image, an empty string is returned instead of null.
     */
    override fun getXBannerUrl(): Any = imgUrl?.bimgUrl ?: ""

    override fun obitanId(): String? = id

    override fun obitanImgUrl(): String? = imgUrl?.bimgUrl

    override fun obitanJumpUrl(): String? = url
}
