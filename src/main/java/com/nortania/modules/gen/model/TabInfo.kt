/*
 * Gson-mapped tab configuration as a data class, so equals and copy cover all seven fields;
 * tabJson holds the tab list as TagInfo items.
 */
package com.nortania.modules.gen.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TabInfo(
    @SerializedName("hot_tab")
    val hotTab: String? = null,

    @SerializedName("intelligence_num")
    val intelligenceNum: String? = null,

    @SerializedName("is_single")
    val isSingle: String? = null,

    @SerializedName("desc")
    val desc: String? = null,

    @SerializedName("match_type")
    val matchType: String? = null,

    @SerializedName("is_hot")
    val isHot: String? = null,

    @SerializedName("tab_json")
    val tabJson: List<TagInfo>? = null,
)
