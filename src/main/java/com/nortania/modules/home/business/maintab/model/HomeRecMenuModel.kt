/*
 * Holds one recommended menu entry that Gson fills from the JSON keys named in each
 * @SerializedName. Every field is nullable and defaults to null, so a missing key leaves that
 * field null. @Keep stops shrinking from stripping or renaming the class, which reflection-based
 * parsing needs.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel

@Keep
class HomeRecMenuModel {
    @SerializedName("id")
    val menuId: String? = null

    /**
     * A nested object parsed through CommonImageModel's own mapping, unlike the plain String icon
     * in HomeRecToolsModel.
     */
    @SerializedName("icon")
    val menuIcon: CommonImageModel? = null

    @SerializedName("is_login")
    val isLogin: String? = null

    @SerializedName("jump_url")
    val jump_url: String? = null

    @SerializedName("column_type")
    val columnType: String? = null

    /**
     * The only var here, so the label can be replaced after parsing without rebuilding the object.
     */
    @SerializedName("column_type_text")
    var columnTypeText: String? = null

    @SerializedName("bubble_text")
    val bubbleText: String? = null

    @SerializedName("bubble_img")
    val bubbleImg: String? = null

    @SerializedName("bubble_type")
    val bubbleType: String? = null
}
