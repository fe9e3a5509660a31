/*
 * Gson-mapped search config entry holding a name and a type, each left null when its key is
 * missing from the JSON.
 */
package com.nortania.modules.home.business.maintab.search.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class HomeSearchConfigModel {
    @SerializedName("name")
    val name: String? = null

    @SerializedName("type")
    val type: String? = null
}
