/*
 * Gson-mapped module entry with a title, tab name, jump target and status, all kept as nullable
 * strings.
 */
package com.nortania.modules.gen.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ModuleInfo {
    @SerializedName("title")
    val title: String? = null

    @SerializedName("tab_name")
    val tabName: String? = null

    @SerializedName("jump_url")
    val jumpUrl: String? = null

    @SerializedName("status")
    val status: String? = null
}
