/*
 * Gson model of a work in a camp: id, camp id, text content, a list of images and one video, both
 * typed as CommonImageUploadResp and set only by deserialization.
 */
package com.nortania.modules.train.exercise.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.nortania.modules.mine.business.vmanager.model.CommonImageUploadResp

@Keep
class WorkInfoModel {

    @SerializedName("id")
    var id: String? = null
        private set

    @SerializedName("camp_id")
    var campId: String? = null
        private set

    @SerializedName("images")
    var images: List<CommonImageUploadResp?>? = null
        private set

    @SerializedName("content")
    var content: String? = null
        private set

    @SerializedName("video_info")
    var videoInfo: CommonImageUploadResp? = null
        private set
}
