/*
 * Gson-mapped result of a user search; the row view shows title and subTitle and, on tap, routes
 * jump_url, while uid is not read in this code.
 */
package com.nortania.modules.home.business.maintab.search.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class HomeSearchResultBean {
    @SerializedName("subtitle")
    val subTitle: String? = null

    @SerializedName("title")
    val title: String? = null

    @SerializedName("uid")
    val uid: String? = null

    /**
     * A null jump_url makes a tap on the row do nothing.
     */
    @SerializedName("jump_url")
    val jump_url: String? = null
}
