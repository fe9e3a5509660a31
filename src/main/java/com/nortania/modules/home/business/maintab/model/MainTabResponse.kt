/*
 * Gson model of the main tab reply: the tab list plus a position and an image URL, all nullable.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class MainTabResponse {
    @SerializedName("list")
    val list: List<MainTabModel>? = null

    @SerializedName("position")
    val position: String? = null

    @SerializedName("img_url")
    val img_url: String? = null
}
