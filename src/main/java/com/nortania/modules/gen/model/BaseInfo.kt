/*
 * Gson-mapped holder for a description and a default tab; absent JSON keys leave null.
 */
package com.nortania.modules.gen.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class BaseInfo {
    @SerializedName("desc")
    val desc: String? = null
    @SerializedName("default_tab")
    val defaultTab: String? = null
}
