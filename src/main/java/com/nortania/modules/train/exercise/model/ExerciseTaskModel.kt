package com.nortania.modules.train.exercise.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.business.vmanager.model.CommonImageUploadResp

/**
 * 交作业 我的作业数据
 * */
@Keep
data class ExerciseTaskModel(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("day")
    val day: String? = null,

    @SerializedName("work_time")
    val work_time: Long? = null,

    @SerializedName("likes_num")
    var likes_num: String? = null,

    @SerializedName("is_like")
    var is_like: Int? = null,

    @SerializedName("grade")
    var grade: String? = null,

    @SerializedName("grade_img")
    var grade_img: String? = null,

    @SerializedName("role_img")
    val roleImg: String? = null,

    @SerializedName("can_view")
    var can_view: Int? = null,

    @SerializedName("is_update")
    var is_update: String? = null,

    @SerializedName("content")
    val content: String? = null,

    @SerializedName("image_list")
    val img_list: List<CommonImageUploadResp>? = null,

    @SerializedName("video_info")
    val video_info: CommonImageUploadResp? = null,

    @SerializedName("comment_list")
    var comment_list: List<TaskCommentModel>? = null,

    @SerializedName("user_info")
    val user_info: UserBaseInfoModel? = null,

    var isOpen : Boolean = false
)
