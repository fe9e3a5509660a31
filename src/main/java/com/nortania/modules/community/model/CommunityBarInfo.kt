package com.nortania.modules.community.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Which menu entries a post offers; a null entry is not shown. follow is 0 when not followed yet.
 */
@Keep
class CommunityBarInfo {
    @SerializedName("follow")
    var follow: Int? = null
    @SerializedName("block")
    var block: Int? = null
    @SerializedName("report")
    var report: Int? = null
    @SerializedName("delete")
    var delete: Int? = null
}
