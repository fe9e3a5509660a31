/*
 * Gson model for one tab of the live list: a tab name and its LiveModel entries.
 */
package com.nortania.modules.train.live.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class LiveListModel {
    @SerializedName("live_tab_name")
    val live_tab_name: String? = null

    @SerializedName("list")
    val list: List<LiveModel>? = null
}
