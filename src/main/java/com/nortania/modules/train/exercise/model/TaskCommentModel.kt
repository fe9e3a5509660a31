/*
 * Gson model of one task comment: its id, text, the poster's role and role image, and the poster's
 * user info; every field may be absent.
 */
package com.nortania.modules.train.exercise.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel

@Keep
data class TaskCommentModel(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("role")
    val role: String? = null,
    @SerializedName("role_img")
    val roleImg: String? = null,
    @SerializedName("user_info")
    val userInfo: UserBaseInfoModel? = null,
)
