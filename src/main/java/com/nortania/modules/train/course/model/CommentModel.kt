/*
 * Gson model of one comment: its text, a score held as a string, and the commenter's info. Every
 * field is nullable and stays null when its key is absent.
 */
package com.nortania.modules.train.course.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class CommentModel {
    //内容
    @SerializedName("content")
    val content:String? = null
    //评分
    @SerializedName("score")
    val score:String? = null
    //用户信息
    @SerializedName("user_info")
    val userInfo:CommentUserInfo? = null
}
