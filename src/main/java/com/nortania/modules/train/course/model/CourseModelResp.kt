/*
 * Gson model of a course detail reply. It holds the video and cover, counts and prices as strings,
 * access flags, invite progress, the teacher, and the list of section entries. Each field is
 * nullable and stays null when its key is absent.
 */
package com.nortania.modules.train.course.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class CourseModelResp {
    //视频地址
    @SerializedName("video_url")
    val videoUrl: String? = null

    //视频标题
    @SerializedName("title")
    val title: String? = null

    //视频封面图
    @SerializedName("cover_pic")
    val coverPic: String? = null

    //订单总数
    @SerializedName("order_num")
    val orderNum: String? = null

    //评论总数
    @SerializedName("comment_num")
    val comment_num: String? = null

    //原价
    @SerializedName("price")
    val price: String? = null

    //特惠价
    @SerializedName("vip_price")
    val vip_price: String? = null

    //推荐充值页面
    @SerializedName("recharge_url")
    val recharge_url: String? = null

    //权限
    @SerializedName("can_view")
    val canView: Int? = null

    //会员权限
    @SerializedName("vip")
    val vip: Int? = null

    //邀请信息
    @SerializedName("invite")
    val invite: CourseInviteInfo? = null

    //老师
    @SerializedName("teacher")
    val teacher: CourseTeacherModel? = null

    //描述
    @SerializedName("desc")
    val desc: String? = null

    //详情
    @SerializedName("details")
    val details: List<CourseVideoSectionModel>? = null

    //用户数量
    @SerializedName("user_amount")
    val user_amount: String? = null

    //课程数量
    @SerializedName("number")
    val number: String? = null

}
