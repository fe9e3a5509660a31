/*
 * The top-level page response, combining the article, rights and user blocks with a level number
 * and a level name.
 */
package com.nortania.modules.mine.business.vmanager.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class VMangerPageBean {

    @SerializedName("article_info")
    var articleInfo: ArticleInfo? = null

    @SerializedName("mp_url")
    var mpUrl: String? = null

    @SerializedName("right_info")
    var rightInfo: RightInfo? = null

    @SerializedName("user_base_info")
    var userBaseInfo: UserBaseInfo? = null

    @SerializedName("user_dv_level")
    var userDvLevel: Int? = null

    @SerializedName("user_dv_name")
    var user_dv_name: String? = null
        /**
         * The setter is private, so Gson fills this field by reflection and other code can only
         * read it; RightInfo has a field of the same name that can be set.
         */
        private set
}
