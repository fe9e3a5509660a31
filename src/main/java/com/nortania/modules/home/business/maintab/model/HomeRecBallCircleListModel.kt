/*
 * Holds a titled list of HomeRecBallCircleItemModel entries read from the JSON keys "title" and
 * "list".
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class HomeRecBallCircleListModel{
    @SerializedName("title")
    var title:String? = null
    @SerializedName("list")
    var list:List<HomeRecBallCircleItemModel>? = null
}
