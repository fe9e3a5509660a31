package com.nortania.modules.community.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The two ranks of the community home: weekly votes and hit rate.
 */
@Keep
class CommunityHomeRankResp {
    @SerializedName("vote")
    var vote: CommunityHomerRankList? = null
    @SerializedName("hit")
    var hit: CommunityHomerRankList? = null
}
