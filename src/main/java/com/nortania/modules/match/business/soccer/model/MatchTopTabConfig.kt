/*
 * Immutable top-tab display settings read from JSON: whether the ele icon and the hot tab show,
 * and the hot tab's name.
 */
package com.nortania.modules.match.business.soccer.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class MatchTopTabConfig(

    @SerializedName(value = "ele_icon_show")
    val ele_icon_show: Int? = null, //ele图标是否显示

    @SerializedName("hot_tab_show")
    val hot_tab_show: Int? = null, //热门tab是否显示

    @SerializedName("hot_tab_name")
    val hot_tab_name: String? = null //热门tab名称
)
