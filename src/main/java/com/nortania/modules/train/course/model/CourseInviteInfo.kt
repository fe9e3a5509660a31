/*
 * Gson model of invite progress. CourseNeedShareDialog uses current and need as bar weights, limit
 * in its title, and url for its button.
 */
package com.nortania.modules.train.course.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class CourseInviteInfo {
    //当前邀请
    @SerializedName("current")
    val current:Int? = null
    //最多邀请人数
    @SerializedName("limit")
    val limit:Int? = null
    //还需邀请人数
    @SerializedName("need")
    val need:Int? = null
    //分享地址
    @SerializedName("url")
    val url:String? = null
}
