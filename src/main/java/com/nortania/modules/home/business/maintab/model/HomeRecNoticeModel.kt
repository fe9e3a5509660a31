/*
 * Carries one notice entry parsed by Gson; the JSON id lands in menuId, and each field stays null
 * when its key is absent.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class HomeRecNoticeModel {
    @SerializedName("id")
    val menuId: String? = null

    @SerializedName("title")
    val title: String? = null

    @SerializedName("jump_url")
    val jumpUrl: String? = null
}
