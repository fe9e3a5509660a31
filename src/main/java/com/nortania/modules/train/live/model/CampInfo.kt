/*
 * Gson model for a live entry's camp_info object; every field is a nullable String, so a missing
 * JSON key leaves null instead of failing the parse.
 */
package com.nortania.modules.train.live.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * @Description: live 中 camp_info 类型
 */
@Keep
class CampInfo {

    @SerializedName("camp_type")
    val campType: String? = null
    @SerializedName("jump_url")
    val jumpUrl: String? = null

    @SerializedName("is_student")
    val isStudent: String? = null
    @SerializedName("no_student_tips")
    val noStudentTips: String? = null
}
