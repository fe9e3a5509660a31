/*
 * Holds an exercise detail response parsed by Gson, with each property bound to its snake_case
 * JSON key through @SerializedName. Every property is nullable with a null default, so an absent
 * key leaves that property null and readers must null-check it. Nested data comes back as a KfInfo
 * object and a list of CommonImageModel entries.
 */
package com.nortania.modules.train.exercise.model

import androidx.annotation.Keep
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.article.detailnative.model.ContentStringDeserializer
import com.nortania.modules.businesscommon.model.CommonImageModel

@Keep
data class ExerciseDetailModel(
    @SerializedName("banner_img")
    val bannerImg: String? = null,
    @SerializedName("camp_type")
    val campType: String? = null,
    @SerializedName("camp_name")
    val campName: String? = null,
    @SerializedName("sub_name")
    val subName: String? = null,
    @SerializedName("detail_num")
    val detailNum: String? = null,
    @SerializedName("check_in_state")
    val checkInState: String? = null,
    @SerializedName("cover_pic")
    val coverPic: String? = null,
    @SerializedName("desc")
    @JsonAdapter(ContentStringDeserializer::class)
    val desc: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("is_show_invite")
    val isShowInvite: String? = null,
    @SerializedName("kf_info")
    val kfInfo: KfInfo? = null,
    @SerializedName("order_amount")
    val orderAmount: String? = null,
    @SerializedName("order_num")
    val orderNum: String? = null,
    @SerializedName("pay_user_info")
    val payUserInfo: List<CommonImageModel>? = null,
    @SerializedName("vip_amount")
    val vipAmount: String? = null,
    @SerializedName("start_time")
    val startTime: Long? = null,
    @SerializedName("end_time")
    val endTime: Long? = null,
    @SerializedName("jump_url")
    val jumpUrl: String? = null,
    @SerializedName("invite_jump_url")
    val inviteJumpUrl: String? = null,
    @SerializedName("share_url")
    val shareUrl: String? = null,
    @SerializedName("private_tips")
    val privateTips: String? = null,
    @SerializedName("can_view")
    val canView: String? = null,
    @SerializedName("column_id")
    val columnId: String? = null,
    @SerializedName("user_role")
    val userRole: String? = null,
)
