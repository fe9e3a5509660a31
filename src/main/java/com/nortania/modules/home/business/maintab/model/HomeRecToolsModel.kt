/*
 * Mirrors HomeRecMenuModel key for key, except that the icon key is read as a plain String here
 * rather than as a CommonImageModel object.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class HomeRecToolsModel {
    @SerializedName("id")
    val menuId: String? = null

    /**
     * A String field, so an icon sent as a JSON object under this key makes Gson throw instead of
     * parsing it.
     */
    @SerializedName("icon")
    val menuIcon: String? = null

    @SerializedName("is_login")
    val isLogin: String? = null

    @SerializedName("jump_url")
    val jump_url: String? = null

    @SerializedName("column_type")
    val columnType: String? = null

    @SerializedName("column_type_text")
    var columnTypeText: String? = null

    @SerializedName("bubble_text")
    val bubbleText: String? = null

    @SerializedName("bubble_img")
    val bubbleImg: String? = null

    @SerializedName("bubble_type")
    val bubbleType: String? = null
}
