/*
 * Gson-mapped reply carrying a match-status interval count and a status flag.
 */
package com.nortania.modules.match.business.basket.detail.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 「篮球」赛况间隔返回
 */
@Keep
class MatchDetailStateNumResp {
    @SerializedName("num") var num: Int? = null//  赛况间隔返回
    @SerializedName("status") var status: Int? = null

    fun isSelectState(): Boolean {
        // False when status is null or anything other than 1.
        return status != null && status!! == 1
    }
}
