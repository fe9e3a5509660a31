/*
 * Gson-mapped module response: a list of ModuleInfo entries plus a BaseInfo description block.
 */
package com.nortania.modules.gen.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GenModuleModel {
    @SerializedName("list")
    val list: List<ModuleInfo>? = null
    @SerializedName("desc_info")
    val descInfo: BaseInfo? = null
}
