/*
 * Counts of followers, followings, collections and publications for a user, read from JSON as
 * nullable integers.
 */
package com.nortania.modules.mine.business.login.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every count is null when not set.
 */
@Keep
data class UserExCountInfoModel(
        @SerializedName("follower_num")
        var followerNum: Int? = null,
    @SerializedName("following_num")
        var followingNum: Int? = null,
    @SerializedName("collect_num")
        var collectNum: Int? = null,
    @SerializedName("publish_num")
        var publishNum: Int? = null
)
