/*
 * Gson model for one live entry in a list, whose state is carried in the status string and read
 * against the constants below.
 */
package com.nortania.modules.train.live.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel

@Keep
class LiveModel {
    @SerializedName("id")
    val id: String? = null

    @SerializedName("status")
    val status: String? = null
    @SerializedName("camp_info")
    val campInfo: CampInfo? = null
    @SerializedName("cover_img")
    val coverImg: String? = null

    @SerializedName("start_time")
    val startTime: Long? = null

    @SerializedName("is_vip")
    val isVip: String? = null

    @SerializedName("sort")
    val sort: String? = null

    @SerializedName("user_avatar")
    val userAvatar: List<CommonImageModel>? = null

    @SerializedName("user_num")
    val userNum: String? = null

    /**
     * status is a String, so it must be compared with these string constants; for example a status
     * of 2 equals LIVE_STATE_LIVEING. JvmField exposes them to Java as static fields.
     */
    companion object {
        @JvmField
        val LIVE_STATE_WAITTING = "1"

        @JvmField
        val LIVE_STATE_LIVEING = "2"

        @JvmField
        val LIVE_STATE_OVER = "3"
    }
}
