/*
 * Extends CommonUserModel with author fields that Gson maps from the JSON keys named in each
 * SerializedName. All are nullable strings that stay null when their key is absent.
 */
package com.nortania.modules.businesscommon.article.model

import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonUserModel

class ArticleAuthorModel : CommonUserModel(){

    @SerializedName("right_icon")
    var right_icon: String?= null

    @SerializedName("hit_rate_desc")
    var hitRateDesc: String?= null
    @SerializedName("hit_rate")
    var hitRate: String? = null // 命中率
    @SerializedName("hit_high_num")
    var hitHighNum: String? = null  // 高手系数
    @SerializedName("user_tag")
    var userTag: String? = null   // 标签

    @SerializedName("hit_rate_long")
    var hitRateLong: String? = null

}
