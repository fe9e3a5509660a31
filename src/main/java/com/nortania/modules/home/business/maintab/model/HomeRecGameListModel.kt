/*
 * Pairs a title with a HomeRecMatchModel read from the "list" key, which must hold a JSON object
 * rather than an array.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class HomeRecGameListModel {

    @SerializedName("title")
    var title:String? = null
    @SerializedName("list")
    var model:HomeRecMatchModel? = null
}
