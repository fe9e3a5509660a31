/*
 * Gson-mapped wall tab holding its key, its display name and the users shown under it.
 */
package com.nortania.modules.home.business.maintab.vhs

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class HomeWallTabModel {
    /**
     * 选项标签
     */
    @SerializedName("tab")
    val tab: String? = null

    /**
     * 选项名称
     */
    @SerializedName("tab_name")
    val tabName: String? = null

    /**
     * Passed with tabName to the tab's click callback.
     */
    @SerializedName("list")
    val list: List<HomeWallUserModel>? = null
}
