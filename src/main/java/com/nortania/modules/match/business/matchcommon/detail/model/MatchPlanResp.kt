/*
 * Gson model pairing a user's base info with MatchPlanHit statistics, an open article count and a
 * jump URL. Any field may be null.
 */
package com.nortania.modules.match.business.matchcommon.detail.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel

@Keep
class MatchPlanResp {

    @SerializedName("user_base_info")
    val user_base_info: UserBaseInfoModel? = null

    @SerializedName("feat_info")
    val feat_info: MatchPlanHit? = null

    /**
     * Null when absent from the JSON, not zero.
     */
    @SerializedName("open_article_count")
    val open_article_count: Int? = null

    @SerializedName("jump_url")
    val jump_url: String? = null

}
