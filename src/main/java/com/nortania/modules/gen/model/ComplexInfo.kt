/*
 * Gson-mapped pair of a tab name and a key; missing JSON fields stay null.
 */
package com.nortania.modules.gen.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ComplexInfo {
    @SerializedName("tab_name")
    val tabName: String? = null
    @SerializedName("key")
    val key: String? = null
}
