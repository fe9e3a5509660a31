/*
 * Gson model for one ad item: the img_url, jump_url and id keys back the AdItemData accessors that
 * the ad view holders read.
 */
package com.nortania.modules.businesscommon.ads

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CommonAdsItemModel : AdItemData {
    @SerializedName("img_url")
    var imgUrl: String? = null

    @SerializedName("jump_url")
    var url: String? = null

    @SerializedName("id")
    var id: String? = null

    override fun obitanId(): String? = id

    override fun obitanImgUrl(): String? = imgUrl

    override fun obitanJumpUrl(): String? = url
}
