/*
 * Gson-mapped filter configuration: a default tab with its list of tabs, plus a separate complex
 * tab and its list of ComplexInfo entries.
 */
package com.nortania.modules.gen.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.match.business.soccer.model.CommonTab

@Keep
class GenFilterModel {
    @SerializedName("default_tab")
    val defaultTab: String? = null

    @SerializedName("list")
    val list: List<CommonTab>? = null

    @SerializedName("complex_tab")
    val complexTab: String? = null

    @SerializedName("complex_list")
    val complexList: List<ComplexInfo>? = null
}
