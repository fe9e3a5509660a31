package com.nortania.modules.mine.business.setting.userinfo.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

// 视频发布OSS响应模型
@Keep
data class VideoPublishOssResp(
    @SerializedName("UploadAddress")
    var uploadAddress: String? = null,

    @SerializedName("VideoId")
    var videoId: String? = null,

    @SerializedName("RequestId")
    var requestId: String? = null,

    @SerializedName("UploadAuth")
    var uploadAuth: String? = null
)
