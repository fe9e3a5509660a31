/*
 * Wraps two AppVersionInfo records from one response: the newest version, and the "info" key
 * mapped to nowInfo.
 */
package com.nortania.modules.main.service.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class StartAppVersionResp : Serializable {
    @SerializedName("newest_info")
    var newestInfo: AppVersionInfo? = null

    @SerializedName("info")
    var nowInfo: AppVersionInfo? = null
}
