/*
 * Gson model of a response holding an expiry string, endpoint, bucket name, path and nested
 * FeedBackPublishCredentials; each field is read from a snake_case key and stays null when that
 * key is missing.
 */
package com.nortania.modules.mine.business.setting.userinfo.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class FeedBackPublishOssResp(
    @SerializedName("expiry_time")
    var expiryTime: String? = null,
    @SerializedName("end_point")
    var endPoint: String? = null,
    @SerializedName("bucket_name")
    var bucketName: String? = null,
    @SerializedName("path")
    var path: String? = null,
    @SerializedName("credentials")
    var credentials: FeedBackPublishCredentials? = null,
)
