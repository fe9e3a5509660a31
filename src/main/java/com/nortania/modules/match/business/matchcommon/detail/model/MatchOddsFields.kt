/*
 * Gson model of one odds entry: two string values, a change marker and an optional type.
 */
package com.nortania.modules.match.business.matchcommon.detail.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class MatchOddsFields {
    /**
     * value0 and value stay raw strings, and nothing here parses them as numbers.
     */
    @SerializedName("value0")
    var value0: String? = null

    @SerializedName("value")
    var value: String? = null

    //1:上升 2:下降 3:不变
    @SerializedName("active")
    var active: String? = null

    /**
     * 仅部分字段使用
     */
    @SerializedName("type")
    var type: String? = null
}
