/*
 * Gson-mapped settings for a submission: the day, minimum and maximum image counts, minimum and
 * maximum word counts, and the upload_video and video size limit values.
 */
package com.nortania.modules.train.exercise.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ConfigInfoModel {

    @SerializedName(value = "day")
    var day: String? = null
        private set

    /**
     * Counts and limits arrive as nullable strings, so callers have to parse them into numbers and
     * handle null or non-numeric values before comparing.
     */
    @SerializedName(value = "max_img_num")
    var maxImgNum: String? = null
        private set

    @SerializedName(value = "max_words_num")
    var maxWordsNum: String? = null
        private set

    @SerializedName(value = "min_img_num")
    var minImgNum: String? = null
        private set

    @SerializedName(value = "min_words_num")
    var minWordsNum: String? = null
        private set

    @SerializedName(value = "upload_video")
    var uploadVideo: String? = null
        private set

    @SerializedName(value = "video_size_limit")
    var videoSizeLimit: String? = null
        private set
}
