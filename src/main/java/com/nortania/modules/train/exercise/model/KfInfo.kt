package com.nortania.modules.train.exercise.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 客服信息模型
 * */
@Keep
data class KfInfo(
    @SerializedName("kf_qrcode")
    val kfQrcode: String? = null,

    @SerializedName("kf_wechat")
    val kfWechat: String? = null,

    @SerializedName("tips_info")
    val tipsInfo: TipsInfo? = null,
)
