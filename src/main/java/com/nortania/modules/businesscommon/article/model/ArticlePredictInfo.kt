/*
 * Gson model of an article's prediction on a match. Only predictResult is public;
 * CommonArticleModel.getTitleChar reads it to label predict titles, treating 1, 2 and 3 as home
 * win, away win and draw. The other fields are private and mapped from the JSON keys in their
 * annotations.
 */
package com.nortania.modules.businesscommon.article.model

import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel

class ArticlePredictInfo {

    @SerializedName("predict_result")
    val predictResult: Int? = null

    @SerializedName("is_hit")
    private val isHit: Int? = null

    @SerializedName("play_type")
    private val playType: Int? = null

    @SerializedName("current_left")
    private val currentLeft: String? = null

    @SerializedName("current_middle")
    private val currentMiddle: String? = null

    @SerializedName("current_right")
    private val currentRight: String? = null

    @SerializedName("ovalue")
    private val oValue: String? = null

    @SerializedName("real_result")
    private val realResult: Int? = null

    @SerializedName("hit_img")
    private val hitImg: CommonImageModel? = null

    @SerializedName("hit_status")
    private val hitStatus: Int? = null
}
