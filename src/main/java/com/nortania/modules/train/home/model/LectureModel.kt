/*
 * Gson-mapped teacher record. TeacherAllRequest and TeacherFollowListRequest both parse their
 * responses as lists of these. The counts do not share one type: isFollow and videoCount are
 * nullable Int, while follower_count stays a String.
 */
package com.nortania.modules.train.home.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class LectureModel {
    //讲师ID
    @SerializedName("id")
    val id: String?=null

    //头像
    @SerializedName("avatar")
    val avatar: String?=null

    //封面
    @SerializedName("pic")
    val pic: String?=null

    //名字
    @SerializedName("name")
    val name: String?=null

    //老师标签
    @SerializedName("tag")
    val tag: List<String>?=null

    //是否关注
    @SerializedName("is_follow")
    val isFollow: Int?=null

    //视频数量
    @SerializedName("video_count")
    val videoCount: Int?=null

    //老师简介
    @SerializedName("teacher_desc")
    val teacherDesc: String?=null

    //老师粉丝数
    @SerializedName("follower_count")
    val follower_count: String?=null

    //老师简述
    @SerializedName("desc")
    val desc: String?=null
}
