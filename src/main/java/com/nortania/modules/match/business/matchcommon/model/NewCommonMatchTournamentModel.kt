/*
 * Base holder for the tournament names and the home/away reverse flag read by Gson. Both name
 * getters return "暂无" when the stored value is null or empty.
 */
package com.nortania.modules.match.business.matchcommon.model

import android.text.TextUtils

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 联赛和赛季的基类 model
 */
@Keep
open class NewCommonMatchTournamentModel {
    /**
     * 联赛中文名称
     */
    @SerializedName("tournament_name")
    var cnAlias: String? = null
        get() = if (TextUtils.isEmpty(field)) "暂无" else field

    /**
     * 联赛英文名称
     */
    @SerializedName("team_name_en")
    var enAlias: String? = null
        get() = if (TextUtils.isEmpty(field)) "暂无" else field

    /**
     * 是否需要翻转主客队 0 不翻转 1 翻转
     */
    @SerializedName("reverse")

    var reverse: String? = null

    /**
     * Only the exact string "1" means reversed; null, "0" or any other value does not.
     */
    fun needReverse(): Boolean {
        return reverse == "1"
    }



}
