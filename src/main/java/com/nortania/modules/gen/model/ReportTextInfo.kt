/*
 * Gson-mapped text report entry whose belongTeam code decides which side it refers to.
 */
package com.nortania.modules.gen.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ReportTextInfo {
    @SerializedName("id")
    val id: Int? = null

    @SerializedName("title")
    val title: String? = null

    @SerializedName("belong_team")
    var belongTeam: String? = null

    @SerializedName("rank")
    val rank: String? = null

    @SerializedName("tag_info")
    val tagInfo: ReportTagInfo? = null


    /**
     * Only "1" marks the host and "2" the guest; null or any other value makes both false.
     */
    val isHost: Boolean
        get() = "1" == belongTeam

    val isGuest: Boolean
        get() = "2" == belongTeam
}
