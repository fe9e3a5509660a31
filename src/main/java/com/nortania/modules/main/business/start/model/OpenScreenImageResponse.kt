package com.nortania.modules.main.business.start.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel

/**
 * Open-screen advert. endTime is in seconds since the epoch; saveTime (milliseconds) is stamped
 * when the advert is cached.
 */
@Keep
class OpenScreenImageResponse {
    @SerializedName("img_url")
    var imgUrl: CommonImageModel? = null

    @SerializedName("jump_url")
    var jumpUrl: String? = null

    @SerializedName("stay_seconds")
    var staySeconds: String? = null

    @SerializedName("end_time")
    var endTime: Long? = null

    @SerializedName("save_time")
    var saveTime: Long? = null
}
