/*
 * Gson-mapped tab entry with name, key, view permission, count and URLs; flags such as canView and
 * isEmpty arrive as strings.
 */
package com.nortania.modules.gen.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class TagInfo {
    @SerializedName("tab_name")
    val tabName: String? = null

    @SerializedName("tab_key")
    val tabKey: String? = null

    @SerializedName("can_view")
    val canView: String? = null

    @SerializedName("num")
    val num: Int? = null

    @SerializedName("url")
    val url: String? = null
    /**
     * Computed from tabKey rather than parsed, so it is true only when the key equals
     * "intelligence".
     */
    val isIntelligence: Boolean
        get() = tabKey == "intelligence"
    @SerializedName("is_empty")
    val isEmpty: String? = null
    @SerializedName("share_url")
    val shareUrl: String? = null
    @SerializedName("hot_tab")
    val hotTab: String? = null

}
