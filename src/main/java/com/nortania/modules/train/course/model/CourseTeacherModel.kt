/*
 * Gson model of a course teacher, in which the JSON key teacher_pic is read into the property
 * avatar.
 */
package com.nortania.modules.train.course.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class CourseTeacherModel {
    //老师id
    @SerializedName("id")
    val id: String? = null

    //老师名字
    @SerializedName("teamcher_name")
    val teamcher_name: String? = null

    //老师头像
    @SerializedName("teacher_pic")
    val avatar: String? = null
}
