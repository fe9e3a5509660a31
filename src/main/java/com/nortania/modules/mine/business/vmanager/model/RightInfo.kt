/*
 * The text and link block of the page response. user_dv_name has no annotation, so Gson reads the
 * key user_dv_name directly by the property name.
 */
package com.nortania.modules.mine.business.vmanager.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class RightInfo {

    @SerializedName("admire_text")
    var admireText: String? = null

    @SerializedName("divide_text")
    var divideText: String? = null

    @SerializedName("jump_url")
    var jump_url: String? = null

    @SerializedName("paid_article_text")
    var paidArticleText: String? = null

    @SerializedName("price_text")
    var priceText: String? = null

    var user_dv_name: String? = null
}
