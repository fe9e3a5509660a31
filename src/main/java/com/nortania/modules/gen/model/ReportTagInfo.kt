/*
 * Gson-mapped tag on a text report, with numeric id, name and color string.
 */
package com.nortania.modules.gen.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ReportTagInfo {
    @SerializedName("id")
    val id: Int? = null

    @SerializedName("name")
    val name: String? = null

    @SerializedName("color")
    val color: String? = null
}
