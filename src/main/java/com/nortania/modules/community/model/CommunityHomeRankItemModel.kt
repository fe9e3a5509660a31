package com.nortania.modules.community.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel

/**
 * One user of a community rank (weekly votes or hit rate).
 */
@Keep
class CommunityHomeRankItemModel {
    @SerializedName("user_base_info")
    var user_base_info: UserBaseInfoModel? = null
    @SerializedName("rank_info")
    var rank_info: RankInfo? = null

    @Keep
    class RankInfo {
        @SerializedName("sort_value")
        var sort_value: String? = null
    }
}
