/*
 * Gson model with three nullable credential strings, each read from a capitalized JSON key and
 * left null when that key is absent.
 */
package com.nortania.modules.mine.business.setting.userinfo.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class FeedBackPublishCredentials(
    @SerializedName("AccessKeyId")
    var accessKeyId: String? = null,
    @SerializedName("AccessKeySecret")
    var accessKeySecret: String? = null,
    @SerializedName("SecurityToken")
    var securityToken: String? = null,
)
