/*
 * Holds the id and name of one ball circle entry; both are mutable vars.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class HomeRecBallCircleItemModel{
    @SerializedName("id")
    var id: String? = null
    @SerializedName("name")
    var name: String? = null
}
