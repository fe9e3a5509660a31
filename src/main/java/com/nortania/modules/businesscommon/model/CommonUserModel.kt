/*
 * Gson user model that adds profile text, follow state, role, counts and gender to BaserUserModel,
 * and builds a one-line subtitle from them.
 */
package com.nortania.modules.businesscommon.model

import android.text.TextUtils

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.nortania.common.time.IntParser
import com.nortania.modules.businessbase.utils.FormatUtils

import java.io.Serializable

@Keep
open class CommonUserModel : BaserUserModel(), Serializable {

    /**
     * Reads nick_name, or name when the reply uses that key instead.
     */
    @SerializedName(alternate = ["name"], value = "nick_name")
    var nickName: String? = null

    @SerializedName("real_name")
    var realName: String? = null

    @SerializedName("reg_time")
    var regTime: String? = null

    @SerializedName("user_desc")
    var userDesc: String? = null
    /**
     * 1：关注 0：未关注
     */
    @SerializedName("follow_state")
    var followState: Int? = null

    /**
     * @see ROLE_NORMAL
     */
    @SerializedName("role")
    var role: Int? = null

    @SerializedName("bottom_icon")
    var bottomIcon: String? = null
        /**
         * Only Gson or this class can assign bottomIcon; callers can only read it.
         */
        private set

    @SerializedName("custom_desc")
    var customDesc: String? = null

    @SerializedName("level")
    var level: Int? = null

    @SerializedName("following_num")
    var followNum: String? = null

    @SerializedName("follower_num")
    var fansNum: String? = null

    @SerializedName("join_days")
    var joinDays: String? = null

    @SerializedName("gender")
    var gender: Int? = null

    /**
     * Returns userDesc when it is non-empty; otherwise it joins the follow count, the fan count
     * and the join days into one Chinese line.
     */
    fun genUserSubtitle(): String? {
        // 有个人简介优先显示个人简介
        var userSubtitle: String? = null
        if (!TextUtils.isEmpty(userDesc)) {
            userSubtitle = userDesc
        } else {
            // Each count string is parsed with 0 as the default, then formatted by
            // FormatUtils.formatCount.
            val followN: String = FormatUtils.formatCount(IntParser.parseIntOrDefault(followNum, 0))
            val fansN: String = FormatUtils.formatCount(IntParser.parseIntOrDefault(fansNum, 0))
            // Join days are not formatted, so a value of 12 shows as 12.
            val joinDays: Int = IntParser.parseIntOrDefault(joinDays, 0)
            userSubtitle = followN + "关注  " + fansN + "粉丝  加入" + (joinDays) + "天"
        }
        return userSubtitle
    }

    /**
     * FOLLOW and UNFOLLOW are the values used for followState, and the ROLE constants are the
     * values for role, starting at ROLE_NORMAL.
     */
    companion object {
        const val INVALID = -1
        const val UNFOLLOW = 0
        const val FOLLOW = 1
        const val ROLE_NORMAL = 1
        const val ROLE_PRO = 2
        const val ROLE_ORG = 3
        const val ROLE_STAR = 4
    }
}
