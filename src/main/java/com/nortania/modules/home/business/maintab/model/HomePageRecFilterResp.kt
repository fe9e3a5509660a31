/*
 * Holds two filter lists: the JSON key "first" fills single and "second" fills multiple, so the
 * properties can be renamed without breaking parsing.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class HomePageRecFilterResp {
    @SerializedName("first")
    var single: List<HomePageFilterModel>? = null
    @SerializedName("second")
    var multiple: List<HomePageFilterModel>? = null
}
