/*
 * Gson model of a participant count kept as text and a jump URL; getNumStr turns the count into a
 * display label.
 */
package com.nortania.modules.match.business.matchcommon.detail.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.nortania.common.time.IntParser
import com.nortania.modules.businessbase.utils.FormatUtils

@Keep
class MatchPredictJumpResp {

    /**
     * 参与人数
     */
    @SerializedName("user_num")
    var userNum: String? = null


    @SerializedName("jump_url")
    var jumpUrl: String? = null


    /**
     * Parses userNum with 0 as the fallback and appends 人参与 to the formatted count only when it is
     * above zero. A zero or negative result, including the fallback, returns null, so no label is
     * shown.
     */
    fun getNumStr():String?{
        val num = IntParser.parseIntOrDefault(userNum, 0)
        return if (num > 0) "${FormatUtils.run { num.formatCount() }}人参与" else null
    }


}
