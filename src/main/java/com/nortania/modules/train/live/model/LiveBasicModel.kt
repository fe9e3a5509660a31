/*
 * Gson model for a live room's basic info, whose counts arrive with mixed types: userNum is a
 * String while likeNum is an Int.
 */
package com.nortania.modules.train.live.model

import androidx.annotation.Keep
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.article.detailnative.model.ContentStringDeserializer
import com.nortania.modules.main.service.model.CommonTabModel

/**
 *
 * @description 直播基本信息
 */
@Keep
class LiveBasicModel {
    @SerializedName("live_name")
    val liveName: String? = null

    /**
     * desc is read through ContentStringDeserializer rather than Gson's default String handling.
     */
    @SerializedName("desc")
    @JsonAdapter(ContentStringDeserializer::class)
    val desc: String? = null

    @SerializedName("cover_pic")
    val coverPic: String? = null

    /**
     * startTime is a nullable Long, the same type LiveModel uses for start_time.
     */
    @SerializedName("start_time")
    val startTime: Long? = null

    @SerializedName("stream_status")
    val streamStatus: String? = null

    @SerializedName("status")
    val status: String? = null

    @SerializedName("user_role")
    val userRole: String? = null

    @SerializedName("is_subscribe")
    val isSubscribe: String? = null

    @SerializedName("user_num")
    val userNum: String? = null

    @SerializedName("like_num")
    val likeNum: Int? = null

    @SerializedName("bottom_tab")
    val bottomTab: List<CommonTabModel>? = null
    /**
     * true 老师
     * false 学生
     */
    fun isTeacher(): Boolean{
        // Compares against the exact string teacher, so a null or differently cased userRole
        // yields false and is treated as a student.
        return "teacher" == userRole
    }

}
