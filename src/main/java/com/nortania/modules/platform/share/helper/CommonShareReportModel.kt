/*
 * Gson model for report data, holding a related id and a business type read from the JSON key
 * type.
 */
package com.nortania.modules.platform.share.helper

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CommonShareReportModel {
    /**
     * 关联id
     */
    @SerializedName("relatedId")
    var relatedId: String? = null

    /**
     * 业务类型
     */
    @SerializedName("type")
    var tyoe: String? = null
}
