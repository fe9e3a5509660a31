package com.nortania.modules.community.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One rank of the community home: its users and the link of the full rank.
 */
@Keep
class CommunityHomerRankList {
    @SerializedName("jump_url")
    var jumpUrl: String? = null
    @SerializedName("list")
    var list: List<CommunityHomeRankItemModel>? = null
}
