/*
 * Courseware detail data that Gson fills from the JSON keys named in each annotation; any key that
 * is absent leaves its field null.
 */
package com.nortania.modules.train.courseware.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CoursewareDetailModel {
    @SerializedName("cover_pic")
    val coverPic: String? = null

    @SerializedName("ppt_url")
    val pptUrl: String? = null

    @SerializedName("title")
    val title: String? = null

    @SerializedName("desc")
    val desc: String? = null

    @SerializedName("teacher_name")
    val teacherName: String? = null

    @SerializedName("price")
    val price: String? = null

    @SerializedName("order_num")
    val orderNum: String? = null

    /**
     * Nullable Int, so a missing can_view reads as null, not 0.
     */
    @SerializedName("can_view")
    val canView: Int? = null
}
