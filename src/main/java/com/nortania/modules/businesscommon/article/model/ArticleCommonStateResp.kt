/*
 * Gson response with a status, a count and an author id; isSelectState is true only when status is
 * 1.
 */
package com.nortania.modules.businesscommon.article.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ArticleCommonStateResp {
    @SerializedName("status")
    var status: Int? = null

    @SerializedName("num")
    var num: Int? = null

    @SerializedName("author_id")
    var authodId: String? = null

    val isSelectState: Boolean get() {
        return status != null && status == 1
    }
}
