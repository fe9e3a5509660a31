/*
 * Gson model of one section entry in a course detail list. It carries its own video id and title,
 * a comment count as a string, and optional invite and teacher objects of the same types used by
 * the course detail reply.
 */
package com.nortania.modules.train.course.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class CourseVideoSectionModel {
    @SerializedName("id")
    val id:String? = null

    //视频id
    @SerializedName("video_id")
    val video_id:String? = null

    //课程标题
    @SerializedName("title")
    val title:String? = null

    //封面图
    @SerializedName("cover_pic")
    val cover_pic:String? = null

    //评论个数
    @SerializedName("comment_num")
    val comment_num: String? = null

    @SerializedName("invite")
    val invite: CourseInviteInfo? = null

    @SerializedName("teacher")
    val teacher: CourseTeacherModel? = null

    /**
     * The free flag is parsed as a string, not as a boolean or an Int.
     */
    @SerializedName("is_free")
    val is_free: String? = null

    //排序
    @SerializedName("sort")
    val sort:String? = null
}
