/*
 * Holds one user card parsed by Gson from JSON keys such as uid, nick_name and fans_num. Most
 * fields can be read publicly but set only inside the class or through the explicit setters below.
 * The subtitle is built on first request, from the title or else from the fan count, and then
 * cached. The same title also decides whether the red dot shows.
 */
package com.nortania.modules.businesscommon.usertrend.model

import android.text.TextUtils

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel

/**
 * 通用动态卡片model
 */
@Keep
class CommonUserTrendModel {

    //用户uid
    @SerializedName("uid")
    var id: String? = null

    //昵称
    @SerializedName("nick_name")
    var nickName: String? = null
        private set

    //头像
    @SerializedName("avatar")
    var avatar: CommonImageModel? = null

    //右侧展示图片
    @SerializedName("right_icon")
    var rightIcon: String? = null
        private set

    //底部展示图片
    @SerializedName("bottom_icon")
    var bottomIcon: String? = null
        private set

    //关注人数
    @SerializedName("fans_num")
    var fansNum: Int? = null
        private set

    @SerializedName("topic_num")
    var topicNum: Int? = null
        private set

    @SerializedName("follow_state")
    var followState: Int? = null
        private set

    @SerializedName("level")
    var level: Int? = null
        private set

    @SerializedName("role")
    var role: Int? = null
        private set

    /**
     * Has no public getter, so it is read only through genSubtitle and hasNews.
     */
    @SerializedName("title")
    private var title: String? = null

    /**
     * 缓存的副标题
     */
    private var parsedSubtitle: String? = null

    /**
     * 获取副标题
     */
    fun genSubtitle(): String? {
        // Example: if the title is empty and fansNum is 12, the result is "12粉丝". If fansNum is
        // null, it is "0粉丝". If the title is non-empty, the title wins.
        var subTitle = parsedSubtitle
        if (subTitle != null) {
            return subTitle
        }
        subTitle = if (!TextUtils.isEmpty(title)) {
            title
        } else {
            "${fansNum ?: 0}粉丝"
        }
        parsedSubtitle = subTitle
        return subTitle
    }

    /**
     * 是否有红点
     */
    fun hasNews(): Boolean {
        // Uses the same test that makes genSubtitle return the title, so a red dot always goes
        // with a title subtitle.
        return !TextUtils.isEmpty(title)
    }

    fun setNickName(nickName: String?) {
        this.nickName = nickName
    }

    fun setFollowState(followState: Int?) {
        this.followState = followState
    }

    fun setLevel(level: Int?) {
        this.level = level
    }

    fun setRole(role: Int?) {
        this.role = role
    }

    fun setFansNum(fansNum: Int?) {
        this.fansNum = fansNum
    }

    fun setTopicNum(topicNum: Int?) {
        this.topicNum = topicNum
    }

}
