/*
 * Describes one home column entry, with an icon, a jump URL and a column type code plus its
 * display text, as read by Gson from JSON; missing keys leave fields null.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel

@Keep
class HomeColumnBean{
    @SerializedName("icon")
    val icon: CommonImageModel? = null

    @SerializedName("jump_url")
    val jumpUrl: String? = null

    @SerializedName("column_type")
    val columnType: String? = null

    @SerializedName("column_type_text")
    val columnTypeText: String? = null
}
