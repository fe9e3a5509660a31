/*
 * Adds to CommonUserModel the comment author fields that Gson maps from the user_info object, all
 * nullable so missing keys stay null.
 */
package com.nortania.modules.businesscommon.article.comments.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonUserModel

@Keep
class ArticleCommentUserModel : CommonUserModel() {
    @SerializedName("show_mobile")
    var showMobile: String? = null
    @SerializedName("is_voder")
    var isVoder: String? = null
    @SerializedName("is_reporter")
    var isReporter: String? = null
    @SerializedName("bound_phone")
    var boundPhone: Boolean? = null
    @SerializedName("bound_wechat")
    var boundWechat: Boolean? = null
}
