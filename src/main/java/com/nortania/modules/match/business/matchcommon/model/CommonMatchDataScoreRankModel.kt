/*
 * Gson-mapped pair of a title and a url string; @Keep keeps the class through code shrinking.
 */
package com.nortania.modules.match.business.matchcommon.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CommonMatchDataScoreRankModel {

    @SerializedName("title")
    var title: String? = null

    @SerializedName("url")
    var url: String? = null

}
