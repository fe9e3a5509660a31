/*
 * Gson-mapped data for one prediction play, where each field reads the JSON key in its
 * @SerializedName and stays null when that key is absent.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.article.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class MatchArticlePredictDataBean {

    @SerializedName("play_type")
    var playType: Int? = null
        private set

    @SerializedName("ovalue")
    var ovalue: Float? = null
        private set

    /**
     * These counts and flags can be set from outside, unlike playType and ovalue.
     */
    @SerializedName("left_num")
    var leftNum: Int? = null

    @SerializedName("middle_num")
    var middleNum: Int? = null

    @SerializedName("right_num")
    var rightNum: Int? = null

    @SerializedName("predict_result")
    var predictResult: Int? = null

    @SerializedName("enable")
    var enable: Int? = null
}
