/*
 * Gson model of one feed post: author info and feature tags, post content and counters, jump
 * links, menu entries and hot comments. Every field is nullable and starts as null, so a JSON key
 * that is absent leaves its field null.
 */
package com.nortania.modules.community.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel

/**
 * One post of the community feed.
 */
@Keep
class CommunityItemModel {
    @SerializedName("user_base_info")
    var user_base_info: UserBaseInfoModel? = null
    /**
     * Mutable, so the tag list can be edited after parsing.
     */
    @SerializedName("feat_info")
    var feat_info: MutableList<CommunityFeatInfo>? = null
    @SerializedName("post_info")
    var post_info: PostInfo? = null
    /**
     * Separate links for the post, the merchant, the comment area and sharing.
     */
    @SerializedName("jump_url")
    var jump_url: JumpUrl? = null
    /**
     * Decides which entries the post's more menu shows.
     */
    @SerializedName("bar_info")
    var bar_info: CommunityBarInfo? = null
    /**
     * Each hot comment carries only the commenter's nickname and the text.
     */
    @SerializedName("hot_comment_list")
    var hot_comment_list: List<HotComment>? = null

    @Keep
    class PostInfo {
        @SerializedName("post_id")
        var post_id: String? = null
        @SerializedName("content")
        var content: String? = null
        @SerializedName("img_list")
        var img_list: List<String>? = null
        /**
         * Held as Long, so values beyond the Int range still parse.
         */
        @SerializedName("publish_timestamp")
        var publish_timestamp: Long? = null
        @SerializedName("read_num")
        var read_num: Int? = null
        /**
         * Parsed as a String, unlike the Int counters, so it cannot be incremented without parsing
         * it first.
         */
        @SerializedName("comment_num")
        var comment_num: String? = null
        @SerializedName("like_num")
        var like_num: Int? = null
        /**
         * Status codes are kept exactly as the server sends them; this model does not interpret
         * them.
         */
        @SerializedName("like_status")
        var like_status: Int? = null
        @SerializedName("vote_status")
        var vote_status: Int? = null
        @SerializedName("week_vote_num")
        var week_vote_num: Int? = null
    }

    @Keep
    class JumpUrl {
        @SerializedName("post")
        var post: String? = null
        @SerializedName("merchant")
        var merchant: String? = null
        @SerializedName("post_comment")
        var post_comment: String? = null
        @SerializedName("share")
        var share: String? = null
    }

    @Keep
    class HotComment {
        @SerializedName("nick_name")
        var nick_name: String? = null
        @SerializedName("content")
        var content: String? = null
    }
}
