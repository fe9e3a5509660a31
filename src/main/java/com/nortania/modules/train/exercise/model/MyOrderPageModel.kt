/*
 * Describes one purchased training-camp order as Gson reads it from JSON; each field keeps its
 * null default when its key is absent.
 */
package com.nortania.modules.train.exercise.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 我的训练列表数据实体
 * */
@Keep
class MyOrderPageModel {
    @SerializedName("state")
    val state: String? = null

    @SerializedName("camp_title")
    val campTitle: String? = null

    /**
     * Refund state is kept apart from the order state, and both stay raw strings.
     */
    @SerializedName("refund_state")
    val refundState: String? = null

    /**
     * Amount and time arrive as strings, so any arithmetic or date formatting must parse them
     * first.
     */
    @SerializedName("pay_amount")
    val payAmount: String? = null

    @SerializedName("pay_time")
    val payTime: String? = null

    @SerializedName("invite_code")
    val inviteCode: String? = null

    @SerializedName("kf_wechat")
    val kfWechat: String? = null


    @SerializedName("order_id")
    val orderId: String? = null

    @SerializedName("camp_id")
    val campId: String? = null

    @SerializedName("cover_pic")
    val coverPic: String? = null
}
