/*
 * Describes one search or hot-search entry, filled by Gson, whose fields are all nullable strings
 * with private setters.
 */
package com.nortania.modules.train.marketing.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class HotSearchItemModel {

    @SerializedName("id")
    var id: String ?= null
        private set

    @SerializedName("title")
    var title: String ?= null
        private set

    @SerializedName("type")
    var type: String ?= null
        private set

    @SerializedName("num")
    var num: String ?= null
        private set

    /**
     * Keeps the snake_case Kotlin name, unlike the jumpUrl fields of the sibling models.
     */
    @SerializedName("jump_url")
    var jump_url: String ?= null
        private set

}
