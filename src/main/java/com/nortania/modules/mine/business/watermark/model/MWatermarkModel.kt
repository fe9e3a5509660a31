package com.nortania.modules.mine.business.watermark.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 数据类：MWatermarkModel
 */
@Keep
class MWatermarkModel {
    /**
     *  图片水印文案
     */
    @SerializedName("text")
    val text: String? = null

    /**
     *  视频水印文案
     */
    @SerializedName("video_text")
    val videoText: String? = null

    /**
     * 备选颜色
     */
    @SerializedName("optional_color")
    val optionalColor: List<String>? = null

    /**
     * 视频水印文案颜色
     */
    @SerializedName("video_text_color")
    val videoTextColor: String? = null

    /**
     * FFMPGE 工具
     */
    @SerializedName("ffmpeg")
    val ffmpeg: String? = null
}
