/*
 * Gson-mapped titled group whose list holds CourseSimpleModel entries; either field may be null.
 */
package com.nortania.modules.train.home.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class MarketingToolsModel {
    @SerializedName("title")
    val title: String?=null
    //课程列表
    @SerializedName("list")
    val list: List<CourseSimpleModel>? = null
}
