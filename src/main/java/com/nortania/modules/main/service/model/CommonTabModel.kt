/*
 * Gson model for one tab entry: its key, display name, jump URL, red-dot flag, id, optional banner
 * and a work count.
 */
package com.nortania.modules.main.service.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.ads.CommonAdsResp

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 */
@Keep
class CommonTabModel(
    @SerializedName("tab")
    var tab: String? = null,

    @SerializedName("tab_name")
    var tabName: String? = null,

    @SerializedName("jump_url")
    val jumpUrl: String? = null,

    @SerializedName("is_red_dot")
    val isRedDot: Int? = null,

    @SerializedName("tab_id")
    val tabId: String? = null,

    @SerializedName("banner")
    val banner: CommonAdsResp? = null,

    @SerializedName("work_num")
    val workNum: Int? = null
)
