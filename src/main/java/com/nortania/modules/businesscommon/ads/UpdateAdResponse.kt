/*
 * Gson model for an update ad, read by field name through the SerializedName keys. Keep stops
 * shrinking from stripping or renaming the fields that Gson fills by reflection. Every field
 * defaults to null, so any key missing from the JSON stays null.
 */
package com.nortania.modules.businesscommon.ads

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel

@Keep
class UpdateAdResponse {
    @SerializedName("id")
    val id: String? = null

    @SerializedName("title")
    val title: String? = null

    @SerializedName("describe")
    val describe: String? = null

    @SerializedName("type_id")
    val typeId: String? = null

    @SerializedName("img_url")
    val imgUrl: CommonImageModel? = null

    /**
     * Nested object holding the image width and height.
     */
    @SerializedName("img_size_info")
    val imgSizeInfo: UpdateAdSize? = null

    @SerializedName("copy_info")
    val copyInfo: String? = null

    @SerializedName("jump_url")
    val jumpUrl: String? = null

    /**
     * The show flags arrive as strings, not booleans, so callers must compare their values.
     */
    @SerializedName("show_ad_mark")
    val showAdMark: String? = null

    @SerializedName("open_help_info")
    val openHelpInfo: String? = null

    @SerializedName("show_close_mark")
    val showCloseMark: String? = null

}
