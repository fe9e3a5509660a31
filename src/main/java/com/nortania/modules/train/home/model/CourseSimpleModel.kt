/*
 * Gson-mapped course summary that the courseware item and list views render. Every field is
 * nullable and starts as null, so a key missing from the JSON leaves that field null.
 */
package com.nortania.modules.train.home.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class CourseSimpleModel {
    //课程ID
    @SerializedName("id")
    val id: String?=null

    @SerializedName("tab_name")
    val tabName: String?=null

    //视频名字
    @SerializedName("title")
    val title: String?=null

    //视频作者
    @SerializedName("teacher_name")
    val teacherName: String?=null

    //视频作者老师标签
    @SerializedName("teacher_tag")
    val teacher_tag: List<String>?=null

    //是否是VIP课程
    @SerializedName("is_vip")
    val is_vip: String?=null

    @SerializedName("number")
    val number: String?=null

    //视频封面
    @SerializedName("pic")
    val pic: String?=null

    //视频金额
    @SerializedName("price")
    val price: String?=null

    //销量
    @SerializedName("order_num")
    val orderNum: String?=null

    //评论
    @SerializedName("comment_num")
    val commentNum: String?=null

}
