/*
 * Gson model for one reward entry: the rewarding user, the amount as a string, and a uid.
 */
package com.nortania.modules.businesscommon.article.detailnative.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonUserModel

@Keep
class ArticleRewardListBean {

    @SerializedName("user")
    val user: CommonUserModel? = null

    @SerializedName("amount")
    val amount: String? = null

    @SerializedName("uid")
    val uid: String? = null
}
