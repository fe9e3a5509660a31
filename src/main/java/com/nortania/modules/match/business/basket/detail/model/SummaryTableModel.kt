package com.nortania.modules.match.business.basket.detail.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 摘要 球队数据
 */
@Keep
data class SummaryTableModel(
    @SerializedName("home_table") var homeTable: TeamSummaryTableModel? = null,
    @SerializedName("away_table") var awayTable: TeamSummaryTableModel? = null
)
