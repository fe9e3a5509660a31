package com.nortania.modules.main.business.start.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * API hosts the server hands out at start: live for release builds, test for debug builds.
 */
@Keep
class NetConfigModel {
    @SerializedName("live")
    var live: String? = null

    @SerializedName("test")
    var test: String? = null
}
