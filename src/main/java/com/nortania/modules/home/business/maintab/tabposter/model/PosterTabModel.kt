/*
 * Holds one poster tab as Gson parses it from snake_case JSON keys. Every field is a nullable
 * String, including id, bubble count, rank and active flag. @Keep stops shrinking from renaming
 * these fields.
 */
package com.nortania.modules.home.business.maintab.tabposter.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PosterTabModel {

    @SerializedName("bubble_num")
    val bubbleNum: String? = null

    @SerializedName("updated_at")
    val updatedAt: String? = null

    @SerializedName("admin_rank")
    val adminRank: String? = null

    @SerializedName("tab_name")
    val tabName: String? = null

    @SerializedName("is_active")
    val isActive: String? = null

    @SerializedName("id")
    val id: String? = null

    @SerializedName("created_at")
    val createdAt: String? = null

}
