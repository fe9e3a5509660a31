/*
 * Single image field read from the img_url key; it is null when the answer has no image.
 */
package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel

/** Stadium background of the detail header. */
@Keep
class MatchBgResponse {
    @SerializedName("img_url")
    var imgUrl: CommonImageModel? = null
}
