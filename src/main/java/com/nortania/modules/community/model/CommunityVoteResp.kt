package com.nortania.modules.community.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Answer to a weekly vote: the post voted for, the dialog title and the votes left this week.
 */
@Keep
class CommunityVoteResp {
    @SerializedName("posts_id")
    var posts_id: String? = null
    @SerializedName("title")
    var title: String? = null
    @SerializedName("block_count")
    var blockCount: String? = null
}
