package com.nortania.modules.match.business.basket.detail.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 球赛详情 事件数据
 */
@Keep
data class MatchBasketDetailLiveEvent(
    // 事件id
    @SerializedName("event_id") var id: String? = null,
    // 分节
    @SerializedName("phase") var phase: String? = null,
    // 事件类型
    @SerializedName("type_id") var typeId: Int? = null,
    // 每个事件距离当前分节结束的时间差
    @SerializedName("time_remain") var timeRemain: String? = null,
    // 比分
    @SerializedName("score") var score: String? = null,
    @SerializedName("status_code") var statusCode: String? = null,
    //归属球队
    @SerializedName("belong_team") var belongTeam: Int? = null,
    @SerializedName("isDeleted") var isDeleted: Int? = null
)
