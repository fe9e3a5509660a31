/*
 * Describes one author profile parsed by Gson: identity, avatar, role and level, three tag lists,
 * stats such as article count and hit rate, and follow state. Every field is nullable and stays
 * null when its key is missing. Most stats arrive as strings rather than numbers.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel

@Keep
class LiaoAuthorModel {
    @SerializedName("uid")
    val uid: String? = null

    @SerializedName("nick_name")
    val nickName: String? = null

    /**
     * Gson reads either "avatar" or "avatar_url" into this field; if one object has both keys, the
     * one read last wins.
     */
    @SerializedName(value = "avatar", alternate = ["avatar_url"])
    val avatar: CommonImageModel? = null

    @SerializedName("role_name")
    val roleName: String? = null

    @SerializedName("score")
    val score: String? = null

    @SerializedName("jump_url")
    val jumpUrl: String? = null

    @SerializedName("user_desc")
    val userDesc: String? = null

    @SerializedName("role")
    val role: String? = null

    @SerializedName("level")
    val level: String? = null

    /**
     * tags, first_tags and second_tags are separate VTag lists, and each can be null independently
     * of the others.
     */
    @SerializedName("tags")
    val tags: List<VTag>? = null

    @SerializedName("custom_desc")
    val customDesc: String? = null

    @SerializedName("join_days")
    val joinDays: String? = null

    @SerializedName("article_count")
    val articleCount: String? = null

    @SerializedName("hit_rate")
    val hitRate: String? = null

    @SerializedName("hit_rate_desc")
    val hitRateDesc: String? = null

    @SerializedName("hit_high_num")
    val hitHightNum: String? = null

    /**
     * The only var and the only Int field: it can be updated in place after parsing, and a
     * non-numeric JSON value makes Gson fail.
     */
    @SerializedName("follow_state")
    var followState: Int? = null

    @SerializedName("bottom_icon")
    val bottomIcon: String? = null

    @SerializedName("is_active")
    val isActive: String? = null

    @SerializedName("first_tags")
    val firstTags: List<VTag>? = null

    @SerializedName("second_tags")
    val secondTags: List<VTag>? = null

    @SerializedName("right_icon")
    val rightIcon: String? = null
}
